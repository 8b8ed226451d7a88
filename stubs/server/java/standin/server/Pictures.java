package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.objects;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.str;

import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/**
 * PLAIN STAND-IN, part of the stand-in server (stubs/server), for the services that no served
 * package can do: the AI pictures (painting from a prompt, cartoon portrait, line art, with their
 * queue, poll and cancel; "net pictures" for a prompt), OCR of a photo, question recognition from a
 * photo, and a picture of an HTML text. Each answer is computed from the request so that the app's
 * flows run to their end, but none is the real thing:
 * - painting = a picture made from the prompt's words (one coloured shape per word);
 * - cartoon = the uploaded picture with its colours reduced; line art = its edges;
 * - net pictures = the shipped material pictures whose names share a character with the prompt;
 * - OCR = one line of words per line of ink found in the photo, telling its marks, not reading them;
 * - question recognition = a bank question picked by the photo's checksum, plus similar ones (same
 *   knowledge point);
 * - picture of HTML = one bar per line of its text;
 * - the placeholder pictures of the data set (/pic/…) = shapes coloured from their name.
 */
final class Pictures {

    private static final class Job {
        String id;
        Future<String> result;
    }

    /** System property: how long one drawing takes, in ms (0 by default), so that later jobs wait in the queue. */
    static final String DRAW_MILLIS = "standin.ai.millis";

    private final StandInServer server;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "standin-ai-queue");
        thread.setDaemon(true);
        return thread;
    });
    /** Queued and finished jobs, in the order queued. */
    private final Map<String, Job> jobs = new LinkedHashMap<>();
    private int jobIds;

    Pictures(StandInServer server) {
        this.server = server;
        server.under("/pic/", this::placeholder);
        server.on("/aiModel", "getNetPic", this::netPictures);
        server.on("/aiModel", "getAIPaintingPic", r -> queue(r, "painting"));
        server.on("/aiModel", "getCartoonPic", r -> queue(r, "cartoon"));
        server.on("/aiModel", "getLinesPic", r -> queue(r, "lines"));
        server.on("/aiModel", "cancelQueueId", this::cancel);
        server.on("/rest/2.0/ocr/v1/webimage", "", this::ocr);
        server.on("/open/phoneSearch/structuredSearchQuestion", "", this::recognise);
        server.on("/aiSchool", "aiPicQuestion", this::pictureQuestion);
        server.on("/wrongInfo", "lorleNor", this::pictureSearch);
        server.on("/wrongInfo", "lorleNor_aft", this::pictureSearch);
        server.on("/learningEmotion", "getPicByHtml", this::htmlPicture);
    }

    // ---- the AI queue --------------------------------------------------------------------------

    /**
     * The first call (no queueId) queues a job and waits up to two seconds for it; a later call with the
     * queueId polls it. Answers the picture when done (code 1), else the queue place and time.
     */
    private Object queue(Req r, String kind) throws Exception {
        Job job;
        synchronized (this) {
            job = jobs.get(r.get("queueId"));
            if (job == null && !r.get("queueId").isEmpty()) {
                return ok("code", 2, "queueId", r.get("queueId"), "data", new ArrayList<>());
            }
            if (job == null) {
                byte[] source = null;
                if (!kind.equals("painting")) {
                    source = server.files.read(r.get("localPic"));
                    if (source == null) {
                        return ok("code", 2, "queueId", "", "data", new ArrayList<>());
                    }
                }
                job = new Job();
                job.id = "q" + (++jobIds);
                byte[] picture = source;
                String model = r.get("netType");
                String text = r.get("text");
                job.result = worker.submit(() -> {
                    Thread.sleep(Long.getLong(DRAW_MILLIS, 0));
                    BufferedImage made = kind.equals("painting") ? paint(text, model)
                            : kind.equals("cartoon") ? cartoon(decode(picture), model) : lines(decode(picture));
                    return server.files.save(r, png(made), kind + ".png");
                });
                jobs.put(job.id, job);
            }
        }
        try {
            job.result.get(2, TimeUnit.SECONDS);
        } catch (TimeoutException notYet) {
            // answered with the queue place below
        } catch (ExecutionException | CancellationException failed) {
            return ok("code", 2, "queueId", job.id, "data", new ArrayList<>());
        }
        if (job.result.isDone()) {
            List<Map<String, String>> data = new ArrayList<>();
            data.add(new LinkedHashMap<>(Collections.singletonMap("netPicUrl", job.result.get())));
            return ok("code", 1, "queueId", job.id, "data", data);
        }
        int place = 0;
        synchronized (this) {
            for (Job other : jobs.values()) {
                place += other.result.isDone() ? 0 : 1;
                if (other == job) {
                    break;
                }
            }
        }
        return ok("code", 0, "queueId", job.id, "numberOfQueue", place, "queueTime", place * 5, "data", new ArrayList<>());
    }

    private synchronized Object cancel(Req r) {
        Job job = jobs.remove(r.get("queueId"));
        if (job == null) {
            return fail("no such job");
        }
        job.result.cancel(true);
        return ok();
    }

    /** Material pictures whose names share a character with the prompt. */
    private Object netPictures(Req r) {
        String prompt = r.get("text");
        List<Map<String, String>> data = new ArrayList<>();
        for (JsonObject cat1 : objects(server.data.get("materials"))) {
            for (JsonObject cat2 : objects(cat1.get("cat2s"))) {
                for (JsonObject item : objects(cat2.get("items"))) {
                    String name = str(item, "name") + str(cat2, "cat2");
                    if (name.codePoints().anyMatch(c -> !Character.isWhitespace(c) && prompt.indexOf(c) >= 0)) {
                        data.add(new LinkedHashMap<>(Collections.singletonMap("netPicUrl",
                                r.base + "/pic/material-" + str(item, "id") + ".png")));
                    }
                }
            }
        }
        return ok("code", 1, "queueId", "", "data", data);
    }

    /** One shape per word of the prompt, its colour, place and size taken from the word. */
    static BufferedImage paint(String prompt, String model) {
        BufferedImage image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(colour(model + prompt, 0.25f, 0.95f));
        g.fillRect(0, 0, 512, 512);
        List<String> words = new ArrayList<>();
        for (String word : prompt.split("[\\s\\p{Punct}，。、！？；：]+")) {
            if (word.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)) {
                word.codePoints().forEach(c -> words.add(new String(Character.toChars(c))));
            } else if (!word.isEmpty()) {
                words.add(word);
            }
        }
        for (String word : words) {
            long h = hash(word);
            int size = 60 + (int) (h % 140);
            int x = (int) ((h >> 8) % (512 - size / 2));
            int y = (int) ((h >> 16) % (512 - size / 2));
            g.setColor(colour(word, 0.7f, 0.85f));
            switch ((int) ((h >> 24) % 3)) {
                case 0:
                    g.fillOval(x, y, size, size);
                    break;
                case 1:
                    g.fillRect(x, y, size, size * 2 / 3);
                    break;
                default:
                    g.fillPolygon(new int[]{x, x + size / 2, x + size}, new int[]{y + size, y, y + size}, 3);
            }
        }
        g.dispose();
        return image;
    }

    /** The picture with each channel reduced to a few levels (the model picks how many) and dark edges. */
    static BufferedImage cartoon(BufferedImage source, String model) {
        int levels = 3 + (int) (hash(model) % 3);
        BufferedImage edges = lines(source);
        BufferedImage image = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
        int step = 256 / levels;
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                if ((edges.getRGB(x, y) & 0xff) < 128) {
                    image.setRGB(x, y, 0x202020);
                    continue;
                }
                int rgb = source.getRGB(x, y);
                int red = Math.min(255, ((rgb >> 16) & 0xff) / step * step + step / 2);
                int green = Math.min(255, ((rgb >> 8) & 0xff) / step * step + step / 2);
                int blue = Math.min(255, (rgb & 0xff) / step * step + step / 2);
                image.setRGB(x, y, (red << 16) | (green << 8) | blue);
            }
        }
        return image;
    }

    /** Black lines on white where the picture's brightness changes sharply (Sobel edges). */
    static BufferedImage lines(BufferedImage source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[][] grey = grey(source);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int gx = 0;
                int gy = 0;
                if (x > 0 && y > 0 && x < w - 1 && y < h - 1) {
                    gx = grey[y - 1][x + 1] + 2 * grey[y][x + 1] + grey[y + 1][x + 1]
                            - grey[y - 1][x - 1] - 2 * grey[y][x - 1] - grey[y + 1][x - 1];
                    gy = grey[y + 1][x - 1] + 2 * grey[y + 1][x] + grey[y + 1][x + 1]
                            - grey[y - 1][x - 1] - 2 * grey[y - 1][x] - grey[y - 1][x + 1];
                }
                image.setRGB(x, y, Math.abs(gx) + Math.abs(gy) > 160 ? 0x000000 : 0xffffff);
            }
        }
        return image;
    }

    // ---- OCR and question recognition ----------------------------------------------------------

    /** One entry per line of ink in the photo, telling how many marks the line holds. */
    private Object ocr(Req r) throws IOException {
        BufferedImage image = decode(base64(r.get("image")));
        List<Map<String, String>> words = new ArrayList<>();
        int n = 0;
        for (int[] line : inkLines(image)) {
            words.add(new LinkedHashMap<>(Collections.singletonMap("words",
                    "Line " + (++n) + ": " + line[2] + " marks")));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("log_id", System.currentTimeMillis());
        answer.put("words_result_num", words.size());
        answer.put("words_result", words);
        return answer;
    }

    /** The question-search answer (code 1200): the question picked for the photo and its similar ones. */
    private Object recognise(Req r) throws IOException {
        byte[] photo = base64(r.get("image"));
        decode(photo);
        List<JsonObject> found = pick(photo, "", "", Math.max(1, r.num("similarNum", 5)));
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject q : found) {
            data.add(Content.question(q));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 1200);
        answer.put("msg", "ok");
        answer.put("data", data);
        return answer;
    }

    /** A practice from a photo of a question (picUrl: an uploaded picture). */
    private Object pictureQuestion(Req r) throws IOException {
        byte[] photo = server.files.read(r.get("picUrl", "imageUrl"));
        if (photo == null) {
            return fail("the picture is not on this server");
        }
        decode(photo);
        return server.content.practice(r, pick(photo, r.get("subject"), "", 10), 0);
    }

    private Object pictureSearch(Req r) throws IOException {
        byte[] photo = server.files.read(r.get("imageUrl", "picUrl"));
        if (photo == null) {
            return fail("the picture is not on this server");
        }
        decode(photo);
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject q : pick(photo, r.get("subject"), r.get("grade", "gradeDetial"), 5)) {
            data.add(Content.question(q));
        }
        return ok("code", 1200, "data", data);
    }

    /**
     * The bank question the photo's checksum points at (among those of the subject and grade stage,
     * when given), then up to count - 1 questions that share a knowledge point with it.
     */
    private List<JsonObject> pick(byte[] photo, String subject, String stage, int count) {
        List<JsonObject> bank = new ArrayList<>();
        for (JsonObject q : server.content.questions()) {
            if ((subject.isEmpty() || str(q, "subject").equals(subject))
                    && (stage.isEmpty() || str(q, "gradeDetial").equals(stage) || str(q, "grade").equals(stage))) {
                bank.add(q);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        if (bank.isEmpty()) {
            return found;
        }
        CRC32 crc = new CRC32();
        crc.update(photo);
        JsonObject first = bank.get((int) (crc.getValue() % bank.size()));
        found.add(first);
        for (JsonObject q : bank) {
            if (found.size() < count && q != first && shares(str(q, "knowledge"), str(first, "knowledge"))) {
                found.add(q);
            }
        }
        return found;
    }

    private static boolean shares(String a, String b) {
        for (String part : a.split(",")) {
            if (!part.isEmpty() && ("," + b + ",").contains("," + part + ",")) {
                return true;
            }
        }
        return false;
    }

    /** Bands of rows holding ink: top, bottom, and the marks (runs of inked columns) in the band. */
    static List<int[]> inkLines(BufferedImage image) {
        int[][] grey = grey(image);
        int w = image.getWidth();
        int h = image.getHeight();
        long sum = 0;
        for (int[] row : grey) {
            for (int v : row) {
                sum += v;
            }
        }
        int ink = (int) Math.min(128, sum / Math.max(1, (long) w * h) - 40);
        List<int[]> lines = new ArrayList<>();
        int top = -1;
        for (int y = 0; y <= h; y++) {
            int count = 0;
            for (int x = 0; y < h && x < w; x++) {
                count += grey[y][x] < ink ? 1 : 0;
            }
            boolean inked = count > 0 && count * 200 >= w;
            if (inked && top < 0) {
                top = y;
            } else if (!inked && top >= 0) {
                if (y - top >= 3) {
                    lines.add(new int[]{top, y, marks(grey, top, y, ink, w)});
                }
                top = -1;
            }
        }
        return lines;
    }

    private static int marks(int[][] grey, int top, int bottom, int ink, int w) {
        int gapNeeded = Math.max(2, (bottom - top) / 2);
        int marks = 0;
        int gap = gapNeeded;
        for (int x = 0; x < w; x++) {
            boolean inked = false;
            for (int y = top; y < bottom && !inked; y++) {
                inked = grey[y][x] < ink;
            }
            if (inked) {
                marks += gap >= gapNeeded ? 1 : 0;
                gap = 0;
            } else {
                gap++;
            }
        }
        return marks;
    }

    // ---- pictures of text and placeholders ------------------------------------------------------

    /** One grey bar per line of the HTML's text, as long as the line. */
    private Object htmlPicture(Req r) throws IOException {
        String text = r.get("html").replaceAll("(?i)<br\\s*/?>|</p>|</div>|</h\\d>", "\n").replaceAll("<[^>]*>", "");
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        BufferedImage image = new BufferedImage(384, 24 + 24 * Math.max(1, lines.size()), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < lines.size(); i++) {
            g.fillRect(12, 16 + 24 * i, Math.min(360, 12 * lines.get(i).length()), 12);
        }
        g.dispose();
        return ok("htmlPicUrl", server.files.save(r, png(image), "html.png"), "title", r.get("title"));
    }

    /** GET /pic/NAME.png: shapes coloured from NAME (the data set's pictures). */
    private Object placeholder(Req r) throws IOException {
        String name = r.path.substring(5).replaceAll("\\.png$", "");
        int w = Math.max(16, Math.min(1024, r.num("w", 240)));
        int h = Math.max(16, Math.min(1024, r.num("h", 240)));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(colour(name, 0.6f, 0.8f));
        g.setStroke(new BasicStroke(Math.max(2, w / 40f)));
        g.drawRect(w / 16, h / 16, w * 7 / 8, h * 7 / 8);
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        return new StandInServer.Raw(png(image), "image/png");
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static long hash(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }

    private static Color colour(String text, float saturation, float brightness) {
        return Color.getHSBColor((hash(text) % 360) / 360f, saturation, brightness);
    }

    private static int[][] grey(BufferedImage image) {
        int[][] grey = new int[image.getHeight()][image.getWidth()];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                grey[y][x] = (((rgb >> 16) & 0xff) * 3 + ((rgb >> 8) & 0xff) * 6 + (rgb & 0xff)) / 10;
            }
        }
        return grey;
    }

    private static byte[] base64(String text) throws IOException {
        String data = text.startsWith("data:") ? text.substring(text.indexOf(',') + 1) : text;
        try {
            return Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new IOException("the image is not base64");
        }
    }

    private static BufferedImage decode(byte[] bytes) throws IOException {
        BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new IOException("not a picture");
        }
        return image;
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
