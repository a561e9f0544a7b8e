/*
 * A struct encoder whose behaviour is chosen by kind. Kind 1 writes a Map.Entry as two fields, key
 * and value, through the FieldWriter it is passed. Kind 0 and any other value throw an
 * EncodingException naming the object's canonical class name. This makes it usable as
 * JsonDataWriter's fallbackEncoder to report types that have no encoder.
 */
package app.encoding;

import app.encoders.FieldWriter;
import app.encoders.StructEncoder;
import app.mapfields.MapEntryFields;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements StructEncoder {

    // 0: no encoder registered for the type, 1: writes a map entry as key and value fields
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        switch (this.kind) {
            case 0:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                FieldWriter writer = (FieldWriter) context;
                Map.Entry entry = (Map.Entry) obj;
                // putObject sends each part through the writer's writeField, so a null key or
                // value follows that writer's null rule.
                writer.putObject(MapEntryFields.keyField, entry.getKey());
                writer.putObject(MapEntryFields.valueField, entry.getValue());
                return;
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
