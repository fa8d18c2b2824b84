/*
 * Integer request codes kept as named constants so callers can match results; all nine values are
 * distinct, so each code identifies one request.
 */
package app.constants;

public class RequestCodes {

    public static final int CODE_FIVE = 5;
    public static final int CODE_SIX = 6;
    public static final int CODE_SEVEN = 7;
    public static final int CODE_NINETY_NINE = 99;
    public static final int CODE_EIGHTY_EIGHT = 88;

    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
}
