/*
 * Stand-in for the translation server (no endpoint is in the repo; the request shape is the one
 * translator.TranslatorRepository sends). A small HTTP server on the loopback address answers
 * GET <base>?sl=<from>&tl=<to>&q=<text> by translating the text word by word from a bilingual
 * word list (translate-en-ar.tsv beside this file, both directions), words it does not know
 * stay as they are, in the reply shape [[["<translated>","<text>",null,null,1]],null,"<from>"].
 * A language pair the list does not cover, or a request without q, gets 400.
 * start() points the app at it through the system property translate.base.url.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TranslationServer implements Closeable {
    public static final String PROPERTY = "translate.base.url";
    public static final Path DEFAULT_WORDS = Paths.get("stubs", "server", "translate-en-ar.tsv");
    private static final String PATH = "/translate_a/single";
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{M}]+");

    private final HttpServer server;
    private final String firstLanguage;
    private final String secondLanguage;
    private final Map<String, String> forward = new HashMap<>();
    private final Map<String, String> backward = new HashMap<>();
    private final String baseUrl;

    /** Starts on a free loopback port with the word list shipped beside this file. */
    public static TranslationServer start() throws IOException {
        return start(DEFAULT_WORDS);
    }

    /**
     * Word list: lines "<word>\t<word>" in UTF-8; the first such line names the two languages
     * (e.g. "en\tar"); lines starting with # are comments.
     */
    public static TranslationServer start(Path words) throws IOException {
        TranslationServer translationServer = new TranslationServer(Files.readAllLines(words, StandardCharsets.UTF_8));
        System.setProperty(PROPERTY, translationServer.baseUrl);
        return translationServer;
    }

    private TranslationServer(List<String> lines) throws IOException {
        String[] languages = null;
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] pair = line.split("\t");
            if (languages == null) {
                languages = pair;
            } else {
                forward.put(pair[0].toLowerCase(Locale.ROOT), pair[1]);
                backward.put(pair[1].toLowerCase(Locale.ROOT), pair[0]);
            }
        }
        firstLanguage = languages[0];
        secondLanguage = languages[1];
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
        try {
            baseUrl = new URI("http", null, loopback.getHostAddress(), server.getAddress().getPort(), PATH, null, null).toString();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Stops the server and clears the property, so the app's default URL applies again. */
    @Override
    public void close() {
        server.stop(0);
        System.clearProperty(PROPERTY);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    query.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String from = query.get("sl");
        String to = query.get("tl");
        String text = query.get("q");
        Map<String, String> words = null;
        if (firstLanguage.equals(from) && secondLanguage.equals(to)) words = forward;
        if (secondLanguage.equals(from) && firstLanguage.equals(to)) words = backward;
        if (words == null || text == null) {
            reply(exchange, 400, "unsupported language pair or no text");
            return;
        }
        StringBuilder translated = new StringBuilder();
        Matcher matcher = WORD.matcher(text);
        while (matcher.find()) {
            String word = matcher.group();
            matcher.appendReplacement(translated, Matcher.quoteReplacement(words.getOrDefault(word.toLowerCase(Locale.ROOT), word)));
        }
        matcher.appendTail(translated);
        JsonArray segment = new JsonArray();
        segment.add(translated.toString());
        segment.add(text);
        segment.add(JsonNull.INSTANCE);
        segment.add(JsonNull.INSTANCE);
        segment.add(1);
        JsonArray segments = new JsonArray();
        segments.add(segment);
        JsonArray body = new JsonArray();
        body.add(segments);
        body.add(JsonNull.INSTANCE);
        body.add(from);
        reply(exchange, 200, body.toString());
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
