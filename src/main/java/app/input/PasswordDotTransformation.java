/*
 * Masks password text by giving the view a character sequence that keeps the source's length but
 * reports a bullet at every index.
 */
package app.input;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordDotTransformation extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(final CharSequence source, final View view) {
        // Each call makes a new wrapper around the given source, and length is read from that
        // source on every call.
        return new PasswordDotTransformation.DotSequence(source);
    }

    private class DotSequence implements CharSequence {

        public CharSequence mSource;

        public DotSequence(CharSequence source) {
            mSource = source;
        }

        @Override
        public int length() {
            return mSource.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Sub-sequences are wrapped again, so slices of the text stay masked.
            return new DotSequence(mSource.subSequence(start, end));
        }

        @Override
        public char charAt(int index) {
            // Every character is shown as a bullet.
            return '\u2022';
        }
    }
}
