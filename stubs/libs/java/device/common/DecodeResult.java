// Stand-in for the Point Mobile scanner SDK's device.common.DecodeResult: holds one decode read
// from the scanner service; toString() is the decoded text, or "READ_FAIL" when there is none.
package device.common;

public class DecodeResult {

    public byte[] decodeValue;
    public int decodeLength;

    public DecodeResult recycle() {
        decodeValue = null;
        decodeLength = 0;
        return this;
    }

    @Override
    public String toString() {
        if (decodeValue == null || decodeLength <= 0) {
            return "READ_FAIL";
        }
        return new String(decodeValue, 0, decodeLength);
    }
}
