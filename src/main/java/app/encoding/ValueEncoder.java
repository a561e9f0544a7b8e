/*
 * A scalar encoder that writes one bare value through the ScalarWriter it is given. Kind 0 casts
 * the object to String and writes it; any other kind unboxes it as a Boolean. JsonDataWriter
 * passes itself as that writer when it uses an entry from its valueEncoders map.
 */
package app.encoding;

import app.encoders.ScalarEncoder;
import app.encoders.ScalarWriter;

import java.io.IOException;

public final class ValueEncoder implements ScalarEncoder {

    // 0: writes a String, otherwise a Boolean
    public final int kind;

    public ValueEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        switch (this.kind) {
            case 0:
                ((ScalarWriter) context).writeString((String) obj);
                return;
            default:
                ((ScalarWriter) context).writeBoolean(((Boolean) obj).booleanValue());
                return;
        }
    }
}
