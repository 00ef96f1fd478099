// Stand-in for the Instagram web endpoint (a server that can't be had here), JDK only.
// Start: java stubs/instagram/InstagramStandIn.java <port> <folder>; each picture file in the
// folder is a user, named by the file name. GET /<name>/?__a=1 answers the user as JSON, with a
// profile_pic_url_hd on this server whose path names the size 320x320; GET /pic/<w>x<h>/<file>
// answers that picture scaled to that size; anything else answers 404.
package instagram;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class InstagramStandIn {

    public static HttpServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, folder));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Instagram stand-in: http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static void answer(HttpExchange exchange, File folder) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(1).split("/");
        File picture = parts.length == 1 ? picture(folder, parts[0]) : new File(folder, parts[parts.length - 1]);
        byte[] body = null;
        String type = "application/json";
        if (parts.length == 1 && picture != null && "__a=1".equals(exchange.getRequestURI().getQuery())) {
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/pic/320x320/" + picture.getName();
            body = ("{\"user\":{\"username\":\"" + parts[0] + "\",\"profile_pic_url_hd\":\"" + url + "\"}}")
                    .getBytes(StandardCharsets.UTF_8);
        } else if (parts.length == 3 && parts[0].equals("pic") && parts[1].matches("\\d+x\\d+") && picture.isFile()) {
            String[] size = parts[1].split("x");
            BufferedImage scaled = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = scaled.createGraphics();
            graphics.drawImage(ImageIO.read(picture), 0, 0, scaled.getWidth(), scaled.getHeight(), null);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(scaled, "png", out);
            body = out.toByteArray();
            type = "image/png";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private static File picture(File folder, String name) {
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().startsWith(name + ".")) {
                return files[i];
            }
        }
        return null;
    }
}
