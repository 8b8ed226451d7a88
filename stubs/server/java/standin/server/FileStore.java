/*
 * Registers upload, file-serving, document-to-HTML and word-type-archive handlers on the given
 * server, and keeps every uploaded file in a numbered subfolder of one folder. save writes the Nth
 * file to folder/N/name, with any character other than a letter, digit, dot, underscore or hyphen
 * turned into an underscore, and answers base/files/N/name. find reverses that, accepting a URL
 * only when N is in range and the name matches. So read gives null, and serve answers null, for
 * any other path, except /files/wordtypes.zip, which is zipped from the data set's wordTypes
 * entries.
 */
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import com.google.gson.JsonElement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Part of the stand-in server (stubs/server): file upload (stores the file in this run's folder and
 * answers its URL), serving the stored files, office documents to HTML (docx, txt, html) and the
 * downloadable word-type archive.
 */
final class FileStore {

    private final File folder;
    private final List<File> stored = new ArrayList<>();
    private final StandInServer server;

    FileStore(StandInServer server, File folder) {
        this.server = server;
        this.folder = folder;
        for (String path : new String[]{"/uploadImageToOss", "/uploadImage", "/upload_local_file"}) {
            server.on(path, "", this::upload);
        }
        server.under("/files/", this::serve);
        server.on("/docToHtml", "docToHtml", this::docToHtml);
        server.on("/userInfo", "getWordTypeUrl", r -> ok("url", r.base + "/files/wordtypes.zip"));
    }

    /** Stores bytes under name and answers the URL it is served at. */
    synchronized String save(Req r, byte[] bytes, String name) throws IOException {
        String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
        if (safe.isEmpty() || safe.startsWith(".")) {
            safe = "file" + safe;
        }
        File dir = new File(folder, String.valueOf(stored.size() + 1));
        Files.createDirectories(dir.toPath());
        File file = new File(dir, safe);
        Files.write(file.toPath(), bytes);
        stored.add(file);
        return r.base + "/files/" + stored.size() + "/" + safe;
    }

    /** The stored file that a URL (or path) of this server names, or null. */
    synchronized File find(String url) {
        int at = url.indexOf("/files/");
        if (at < 0) {
            return null;
        }
        String[] parts = url.substring(at + 7).split("[/?#]");
        try {
            int n = Integer.parseInt(parts[0]);
            File file = n >= 1 && n <= stored.size() ? stored.get(n - 1) : null;
            return file != null && parts.length > 1 && file.getName().equals(parts[1]) ? file : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    byte[] read(String url) throws IOException {
        File file = find(url);
        return file == null ? null : Files.readAllBytes(file.toPath());
    }

    private Object upload(Req r) throws IOException {
        if (r.file == null) {
            return fail("no file in the request");
        }
        String url = save(r, r.file, r.fileName == null ? "file" : r.fileName);
        return ok("ossPathName", url, "filePathName", url, "url", url);
    }

    private Object serve(Req r) throws IOException {
        if (r.path.equals("/files/wordtypes.zip")) {
            return new StandInServer.Raw(wordTypes(), "application/zip");
        }
        File file = find(r.path);
        if (file == null) {
            return null;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return new StandInServer.Raw(Files.readAllBytes(file.toPath()), type == null ? "application/octet-stream" : type);
    }

    /** The word-type files of the data set, zipped. */
    private byte[] wordTypes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> entry : server.data.getAsJsonObject("wordTypes").entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** An uploaded document (fileName: its URL) as HTML: docx paragraphs, text lines, or HTML as is. */
    private Object docToHtml(Req r) throws IOException {
        String name = r.get("fileName");
        byte[] bytes = read(name);
        if (bytes == null) {
            return fail("no such uploaded file");
        }
        String lower = name.toLowerCase();
        StringBuilder html = new StringBuilder("<html><body>");
        if (lower.endsWith(".docx")) {
            String xml = "";
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    if (entry.getName().equals("word/document.xml")) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = zip.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        xml = new String(out.toByteArray(), StandardCharsets.UTF_8);
                    }
                }
            }
            for (String paragraph : xml.split("</w:p>")) {
                StringBuilder text = new StringBuilder();
                Matcher run = Pattern.compile("<w:t(?: [^>]*)?>([^<]*)</w:t>").matcher(paragraph);
                while (run.find()) {
                    text.append(run.group(1));
                }
                if (text.length() > 0) {
                    html.append("<p>").append(text).append("</p>");
                }
            }
        } else if (lower.endsWith(".txt")) {
            for (String line : new String(bytes, StandardCharsets.UTF_8).split("\r?\n")) {
                html.append("<p>").append(line.replace("&", "&amp;").replace("<", "&lt;")).append("</p>");
            }
        } else if (lower.endsWith(".html") || lower.endsWith(".htm")) {
            return ok("html", new String(bytes, StandardCharsets.UTF_8), "fileName", name);
        } else {
            return fail("only docx, txt and html documents are converted");
        }
        return ok("html", html.append("</body></html>").toString(), "fileName", name);
    }
}
