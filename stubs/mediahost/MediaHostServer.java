// Stand-in for the app's server at media-host.example (API and media files).
package mediahost;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;
import unnamed.BasicResponse;
import unnamed.RelatedVideosRequest;
import unnamed.ReportRequest;
import unnamed.VideoListResponse;
import unnamed.VideoViewRequest;
import unnamed.VideoListResponse.Video;

public class MediaHostServer {
    private static final String CONTEXT = "/Video Status/public/";
    private static MediaHostServer running;

    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private final List<Video> catalogue;
    private final List<ReportRequest> reports = new ArrayList<>();

    private MediaHostServer() throws Exception {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/mediahost/catalogue.json"))) {
            catalogue = gson.fromJson(in, new TypeToken<List<Video>>() {}.getType());
        }
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext(CONTEXT, this::handle);
        server.start();
    }

    public static synchronized MediaHostServer start() {
        if (running == null) {
            try {
                running = new MediaHostServer();
            } catch (Exception e) {
                throw new IllegalStateException("media-host stand-in did not start", e);
            }
        }
        return running;
    }

    // Copies, so that callers can't change the server's state.
    public synchronized List<Video> getCatalogue() {
        return gson.fromJson(gson.toJson(catalogue), new TypeToken<List<Video>>() {}.getType());
    }

    public synchronized List<ReportRequest> getReports() {
        return new ArrayList<>(reports);
    }

    private synchronized Video find(int id) {
        for (Video v : catalogue) if (v.getId() == id) return v;
        return null;
    }

    private synchronized String related(RelatedVideosRequest req) {
        Video video = find(req.getVideoId());
        if (video == null) return gson.toJson(new VideoListResponse(false, "Video not found", new ArrayList<>()));
        List<Video> others = new ArrayList<>();
        for (Video v : catalogue)
            if (v != video && v.getCategory().equals(video.getCategory())) others.add(v);
        return gson.toJson(new VideoListResponse(true, others.size() + " related videos", others));
    }

    private synchronized String report(ReportRequest req) {
        if (find(req.getVideoId()) == null) return gson.toJson(new BasicResponse(false, "Video not found"));
        reports.add(req);
        return gson.toJson(new BasicResponse(true, "Thanks, your report is received"));
    }

    private synchronized String view(VideoViewRequest req) {
        Video video = find(req.getVideoId());
        if (video == null) return gson.toJson(new BasicResponse(false, "Video not found"));
        video.setViews(String.valueOf(Long.parseLong(video.getViews()) + 1));
        return gson.toJson(new BasicResponse(true, "View added"));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(CONTEXT.length());
            if ("POST".equals(ex.getRequestMethod())) {
                Reader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8);
                String json;
                switch (path) {
                    case "api/related_videos": json = related(gson.fromJson(in, RelatedVideosRequest.class)); break;
                    case "api/report_video": json = report(gson.fromJson(in, ReportRequest.class)); break;
                    case "api/add_video_view": json = view(gson.fromJson(in, VideoViewRequest.class)); break;
                    default: json = null;
                }
                if (json != null) {
                    send(ex, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else if ("GET".equals(ex.getRequestMethod())) {
                for (Video v : getCatalogue()) {
                    if (path.equals(v.getVideoPath())) {
                        send(ex, "video/mp4", videoBytes(v));
                        return;
                    }
                    if (path.equals(v.getThumbnailPath())) {
                        send(ex, "image/png", thumbnail(v));
                        return;
                    }
                }
            }
            ex.sendResponseHeaders(404, -1);
        } catch (RuntimeException e) {
            ex.sendResponseHeaders(400, -1);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] videoBytes(Video v) {
        String[] size = v.getFileSize().split(" "); // "96 KB"
        byte[] bytes = new byte[Integer.parseInt(size[0]) << (size[1].equals("MB") ? 20 : 10)];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31 + v.getId());
        return bytes;
    }

    private static byte[] thumbnail(Video v) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x3060C0 + v.getId() * 0x281808;
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
