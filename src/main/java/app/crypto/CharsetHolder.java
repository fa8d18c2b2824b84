/*
 * Supplies "UTF-8" as each thread's starting charset name.
 */
package app.crypto;

public final class CharsetHolder extends ThreadLocal<String>
{
    @Override
    public String initialValue()
    {
        return  "UTF-8";
    }
}
