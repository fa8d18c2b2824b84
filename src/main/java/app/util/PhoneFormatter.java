/*
 * Rewrites an EditText's phone number as at most 11 digits, grouped 3-4-4 with spaces. It can also
 * read the digits back without the spaces.
 */
package app.util;

import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * format phone number.
 */
public class PhoneFormatter {
    public static void formatPhone(EditText editText, String phone) {
        if (editText != null) {
            if (phone!=null && phone.length() != 0){
                StringBuilder result = new StringBuilder();
                // Keeps only digit characters and stops once 11 have been collected. For example,
                // "138-1234 567890" gives 13812345678.
                for(int i=0;i<phone.length() && result.length()<11;i++){
                    Pattern p = Pattern.compile("^[0-9]*$");
                    Matcher m = p.matcher(String.valueOf(phone.charAt(i)));
                    if(phone.charAt(i)!=' '&&m.matches()){
                        result.append(phone.charAt(i));
                    }
                }
                // The second insert at index 8 counts the first space, so 11 digits become "138
                // 1234 5678".
                if(result.length()>3){
                    result.insert(3,' ');
                }
                if(result.length()>8){
                    result.insert(8,' ');
                }
                // The text is set only when it differs, so calling this again on already formatted
                // text changes nothing. The cursor is moved to the end.
                if(!result.toString().equals(phone)){
                    editText.setText(result.toString());
                    editText.setSelection(result.length());
                }
            }
        }
    }

    public static String getDigits(EditText editText){
        if(editText != null && editText.getText() != null){
            String inputPhone = editText.getText().toString();
            StringBuilder digits = new StringBuilder();
            for(int i=0;i<inputPhone.length();i++){
                // Only spaces are removed; any other character is kept.
                if(inputPhone.charAt(i)!=' '){
                    digits.append(inputPhone.charAt(i));
                }
            }
            return digits.toString();
        }
        // A null EditText or null text gives an empty string.
        return "";
    }
}
