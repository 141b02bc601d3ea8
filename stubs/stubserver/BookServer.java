package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.ixvirex.mjpet.util.StringCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's book server: serves the paths HttpClient names under "/8/book/" from
 * the data file books.json (categories with their tags, books with their chapters, the filter
 * choices and the modules). Sex 1 is boys, 2 girls, 4 other books; any other sex means all books.
 * Book rows carry cover URLs of small one-colour PNGs that it draws itself.
 */
class BookServer {
    private static final String ROOT = "/8/book/";

    private static JsonObject data;
    private static final Map<String, Integer> turns = new HashMap<>();

    static void register(HttpServer server) {
        try (InputStreamReader in = new InputStreamReader(BookServer.class.getResourceAsStream("books.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext(ROOT, BookServer::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().substring(ROOT.length()).split("/", -1);
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + ROOT;
        if (parts[0].equals("cover")) {
            StubServer.send(exchange, 200, "image/png", cover(Integer.parseInt(parts[1].replace(".png", ""))));
            return;
        }
        JsonElement answer;
        try {
            answer = answer(parts, host, exchange);
        } catch (RuntimeException e) {
            answer = null;
        }
        if (answer == null) {
            StubServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            StubServer.sendJson(exchange, new Gson().toJson(answer));
        }
    }

    private static JsonElement answer(String[] parts, String host, HttpExchange exchange) throws IOException {
        switch (parts[0]) {
            case "category":
                return categories(host);
            case "ranking":
                return page(sorted(ofSex(parts[1], b -> true), "popularity"), parts[2], parts[3], host);
            case "complete":
                return page(sorted(ofSex(parts[1], b -> state(b) == 1), "popularity"), parts[2], parts[3], host);
            case "uncomplete":
                return page(sorted(ofSex(parts[1], b -> state(b) != 1), "popularity"), parts[2], parts[3], host);
            case "essay":
                return page(ofSex(parts[1], b -> b.get("essay").getAsBoolean()), parts[2], parts[3], host);
            case "module":
                return page(moduleBooks(Integer.parseInt(parts[1])), parts[2], parts[3], host);
            case "hotsearch":
                return hotSearch(parts[1]);
            case "search":
                return search(StringCodec.decode(parts[3]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), host);
            case "config":
                return config(Integer.parseInt(parts[1]));
            case "filter":
                return filter(Integer.parseInt(parts[2]), JsonParser.parseString(StubServer.readBody(exchange)).getAsJsonObject(), host);
            case "info":
                return info(book(Integer.parseInt(parts[1])), host);
            case "related":
                return related(book(Integer.parseInt(parts[1])), host);
            case "chapters":
                return chapters(book(Integer.parseInt(parts[1])));
            case "chapter":
                return chapter(book(Integer.parseInt(parts[1])), Integer.parseInt(parts[2]));
            default:
                return null;
        }
    }

    // ---- the data ----

    private static List<JsonObject> books() {
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement book : data.getAsJsonArray("books")) {
            books.add(book.getAsJsonObject());
        }
        return books;
    }

    private static JsonObject book(int id) {
        for (JsonObject book : books()) {
            if (book.get("id").getAsInt() == id) {
                return book;
            }
        }
        return null;
    }

    private static JsonObject category(int id) {
        for (JsonElement category : data.getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("id").getAsInt() == id) {
                return category.getAsJsonObject();
            }
        }
        return null;
    }

    private static int state(JsonObject book) {
        return book.get("complete_status").getAsInt();
    }

    /** The books of the sex given (all books for an unknown sex) that pass the test. */
    private static List<JsonObject> ofSex(String sex, Predicate<JsonObject> test) {
        boolean known = Arrays.asList("1", "2", "4").contains(sex);
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject book : books()) {
            String bookSex = category(book.get("categoryId").getAsInt()).get("sex").getAsString();
            if ((!known || bookSex.equals(sex)) && test.test(book)) {
                books.add(book);
            }
        }
        return books;
    }

    /** Highest first by the field given (numbers, or dates as text). */
    private static List<JsonObject> sorted(List<JsonObject> books, String field) {
        books.sort(Comparator.comparing((JsonObject b) -> b.get(field).getAsJsonPrimitive(),
                (a, b) -> a.isNumber() ? Double.compare(a.getAsDouble(), b.getAsDouble()) : a.getAsString().compareTo(b.getAsString())).reversed());
        return books;
    }

    private static List<JsonObject> moduleBooks(int moduleId) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement module : data.getAsJsonArray("modules")) {
            if (module.getAsJsonObject().get("id").getAsInt() == moduleId) {
                for (JsonElement id : module.getAsJsonObject().getAsJsonArray("books")) {
                    books.add(book(id.getAsInt()));
                }
            }
        }
        return books;
    }

    /** The next count entries of list, starting where the last call with this key stopped. */
    private static synchronized <T> List<T> turn(String key, List<T> list, int count) {
        if (list.size() <= count) {
            return list;
        }
        int from = turns.getOrDefault(key, 0);
        turns.put(key, (from + count) % list.size());
        List<T> next = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            next.add(list.get((from + i) % list.size()));
        }
        return next;
    }

    // ---- the answers ----

    private static JsonObject row(JsonObject book, String host) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "name", "author", "brief", "create_time", "popularity", "score"}) {
            row.add(field, book.get(field));
        }
        row.addProperty("cover", host + "cover/" + book.get("id").getAsInt() + ".png");
        row.addProperty("category_name", category(book.get("categoryId").getAsInt()).get("name").getAsString());
        return row;
    }

    private static JsonArray rows(List<JsonObject> books, int start, int size, String host) {
        JsonArray rows = new JsonArray();
        for (int i = start; i < Math.min(books.size(), start + size); i++) {
            rows.add(row(books.get(i), host));
        }
        return rows;
    }

    /** An AllBookBean page. */
    private static JsonObject page(List<JsonObject> books, int size, int start, String host) {
        JsonObject page = new JsonObject();
        page.addProperty("hasMore", start + size < books.size());
        page.add("list", rows(books, start, size, host));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "200");
        answer.addProperty("message", "ok");
        answer.add("data", page);
        return answer;
    }

    private static JsonObject page(List<JsonObject> books, String size, String start, String host) {
        return page(books, Integer.parseInt(size), Integer.parseInt(start), host);
    }

    private static JsonObject status(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.add("data", data);
        return answer;
    }

    /** Three lists: boys', girls' and the other books' categories. */
    private static JsonObject categories(String host) {
        JsonArray data = new JsonArray();
        for (String sex : new String[]{"1", "2", "4"}) {
            JsonArray list = new JsonArray();
            for (JsonElement element : BookServer.data.getAsJsonArray("categories")) {
                JsonObject category = element.getAsJsonObject();
                if (category.get("sex").getAsString().equals(sex)) {
                    int id = category.get("id").getAsInt();
                    List<JsonObject> books = ofSex(sex, b -> b.get("categoryId").getAsInt() == id);
                    StringBuilder tags = new StringBuilder();
                    for (JsonElement tag : category.getAsJsonArray("tags")) {
                        tags.append(tags.length() > 0 ? " · " : "").append(tag.getAsJsonObject().get("name").getAsString());
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id);
                    item.addProperty("name", category.get("name").getAsString());
                    item.addProperty("image", host + "cover/" + books.get(0).get("id").getAsInt() + ".png");
                    item.addProperty("tags", tags.toString());
                    list.add(item);
                }
            }
            JsonObject group = new JsonObject();
            group.add("list", list);
            data.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /**
     * Six hot words of the sex: its category names, then its books' names by popularity; the next
     * six on each call ("change").
     */
    private static JsonObject hotSearch(String sex) {
        boolean known = Arrays.asList("1", "2", "4").contains(sex);
        List<String> words = new ArrayList<>();
        for (JsonElement category : data.getAsJsonArray("categories")) {
            if (!known || category.getAsJsonObject().get("sex").getAsString().equals(sex)) {
                words.add(category.getAsJsonObject().get("name").getAsString());
            }
        }
        for (JsonObject book : sorted(ofSex(sex, b -> true), "popularity")) {
            words.add(book.get("name").getAsString());
        }
        JsonArray data = new JsonArray();
        for (String word : turn("hot" + sex, words, 6)) {
            JsonObject item = new JsonObject();
            item.addProperty("name", word);
            data.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /**
     * Books whose name or author holds the keyword (type 1); failing those, books whose category
     * or keywords hold it (type 2, shown as suggestions); else an empty list.
     */
    private static JsonObject search(String keyword, int size, int start, String host) {
        List<JsonObject> found = ofSex("", b -> b.get("name").getAsString().contains(keyword)
                || b.get("author").getAsString().contains(keyword));
        int type = 1;
        if (found.isEmpty()) {
            found = ofSex("", b -> b.get("keywords").getAsString().contains(keyword)
                    || category(b.get("categoryId").getAsInt()).get("name").getAsString().contains(keyword));
            type = found.isEmpty() ? 1 : 2;
        }
        JsonObject result = new JsonObject();
        result.addProperty("type", type);
        result.add("list", rows(found, start, size, host));
        JsonObject answer = new JsonObject();
        answer.add("data", result);
        return answer;
    }

    private static JsonArray choices(JsonArray from) {
        JsonArray choices = new JsonArray();
        for (JsonElement element : from) {
            JsonObject choice = new JsonObject();
            choice.add("id", element.getAsJsonObject().get("id"));
            choice.add("name", element.getAsJsonObject().get("name"));
            choice.addProperty("type", 0);
            choices.add(choice);
        }
        return choices;
    }

    /** A category's filter choices: "all" and its tags, then sort, state and length. */
    private static JsonObject config(int categoryId) {
        JsonArray tags = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("id", 0);
        all.addProperty("name", "全部");
        tags.add(all);
        tags.addAll(category(categoryId).getAsJsonArray("tags"));
        JsonObject config = new JsonObject();
        config.add("tags", choices(tags));
        for (String name : new String[]{"composite", "state", "words"}) {
            config.add(name, choices(data.getAsJsonArray(name)));
        }
        return status(config);
    }

    /**
     * A category's books filtered by the POSTed tag_id (0 all), state (0 all, 1 ongoing, 2
     * finished) and words (a range of the data's words choices), sorted by composite (0 as
     * listed, 1 popularity, 2 score, 3 newest) and paged by start and size.
     */
    private static JsonObject filter(int categoryId, JsonObject body, String host) {
        if (category(categoryId) == null) {
            return null;
        }
        int tagId = body.get("tag_id").getAsInt();
        int state = body.get("state").getAsInt();
        JsonObject words = data.getAsJsonArray("words").get(body.get("words").getAsInt()).getAsJsonObject();
        int min = words.get("min").getAsInt();
        int max = words.get("max").getAsInt();
        List<JsonObject> books = ofSex("", b -> {
            int count = b.get("word_count").getAsInt();
            return b.get("categoryId").getAsInt() == categoryId
                    && (tagId == 0 || b.getAsJsonArray("tags").contains(new JsonPrimitive(tagId)))
                    && (state == 0 || (state == 2) == (state(b) == 1))
                    && count >= min && (max == 0 || count < max);
        });
        int composite = body.get("composite").getAsInt();
        if (composite > 0) {
            sorted(books, new String[]{"", "popularity", "score", "create_time"}[composite]);
        }
        return page(books, body.get("size").getAsInt(), body.get("start").getAsInt(), host);
    }

    private static JsonObject info(JsonObject book, String host) {
        JsonObject info = row(book, host);
        for (String field : new String[]{"word_count", "complete_status", "online_count", "keywords", "recommend_text", "copyright_info"}) {
            info.add(field, book.get(field));
        }
        info.addProperty("chapter_count", book.getAsJsonArray("chapters").size());
        return status(info);
    }

    /** Three books of the same sex, the next three on each call ("more"). */
    private static JsonObject related(JsonObject book, String host) {
        String sex = category(book.get("categoryId").getAsInt()).get("sex").getAsString();
        List<JsonObject> others = ofSex(sex, b -> !b.get("id").equals(book.get("id")));
        return status(rows(turn("related" + book.get("id"), others, 3), 0, 3, host));
    }

    private static JsonObject chapters(JsonObject book) {
        JsonArray list = new JsonArray();
        for (JsonElement chapter : book.getAsJsonArray("chapters")) {
            JsonObject item = new JsonObject();
            item.add("title", chapter.getAsJsonObject().get("title"));
            list.add(item);
        }
        return status(list);
    }

    // ---- the reader's chapter text ----

    /** One chapter of the book: its title and its text. */
    private static JsonObject chapter(JsonObject book, int index) {
        JsonObject chapter = book.getAsJsonArray("chapters").get(index).getAsJsonObject();
        JsonObject item = new JsonObject();
        item.add("title", chapter.get("title"));
        item.add("content", chapter.get("text"));
        return status(item);
    }

    /** A 60 x 80 PNG in a colour of the book's own. */
    private static byte[] cover(int id) throws IOException {
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id * 0.137f) % 1f, 0.5f, 0.8f);
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 60; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
