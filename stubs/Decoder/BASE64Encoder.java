// Stand-in for the hand-distributed "BASE64Decoder.jar" (no Maven artifact): hands on to
// java.util.Base64, in that jar's form of 76-character lines ended by "\n".
package Decoder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] data) {
        return Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(data);
    }
}
