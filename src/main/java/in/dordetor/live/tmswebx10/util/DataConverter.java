package in.dordetor.live.tmswebx10.util;

/**
 * Numbers to the text shown in views and stored in preferences.
 */
public class DataConverter {

    public static String getStringValueOf(int value) {
        return String.valueOf(value);
    }

    /**
     * Plain decimal notation, never the exponent form: 0.00001 gives "0.00001", not "1.0E-5".
     */
    public static String getStringValueOf(double value) {
        return new java.math.BigDecimal(String.valueOf(value)).toPlainString();
    }
}
