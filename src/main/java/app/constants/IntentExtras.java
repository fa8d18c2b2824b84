/*
 * Shared keys for passing values in Intent extras, plus one result code used when a screen returns
 * its result.
 */
package app.constants;

public interface IntentExtras {
    //Constant for bundling / extracting extras
    public static final String POSITION = "position";
    public static final int RESULT_CODE = 18;

    public static final String MAX_SELECT_COUNT = "max_select_count";
    public static final String IS_SINGLE = "is_single";
    public static final String IS_CONFIRM = "is_confirm";

}
