package app.json.stream;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads JSON tokens from a text. peek tells the kind of the next token as a number from 1
 * (begin array) to 10 (end of document); lenient accepts the relaxed syntax.
 */
public final class JsonTokenReader {
    public final JsonReader reader;
    public boolean lenient;

    public JsonTokenReader(Reader in) {
        this.reader = new JsonReader(in);
    }

    public int peek() throws IOException {
        this.reader.setLenient(this.lenient);
        try {
            return this.reader.peek().ordinal() + 1;
        } catch (MalformedJsonException e) {
            throw new JsonFormatException(e.getMessage());
        }
    }
}
