// Stand-in for the archive server, written from the client's calls: an HTTP server on 127.0.0.1
// exporting ArchiveService through Spring's HTTP invoker, and serving the files it makes.
package stubs.server;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.epsa.common.remoting.IEPSAService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The archive server. URLs: the service at /archive/service, retrieved data at /files/name, and
 * preview images at /postcards_public/name.png (public datasets) or /postcards/name.png (all
 * the same blank image). Its log and files go to a new temporary directory.
 */
public final class ArchiveServer {

	private ArchiveServer() {
	}

	/**
	 * Starts the server on 127.0.0.1.
	 * 
	 * @param port the port, 0 for a free one (read it from getAddress()).
	 */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		File filesDir = new File(Files.createTempDirectory("archive-server").toFile(), "files");
		filesDir.mkdir();
		SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter();
		exporter.setServiceInterface(IEPSAService.class);
		exporter.setService(new ArchiveService(new ArchiveData(), filesDir,
				"http://127.0.0.1:" + server.getAddress().getPort()));
		exporter.afterPropertiesSet();
		server.createContext("/archive/service", exporter);
		server.createContext("/files/", exchange -> {
			File file = new File(filesDir, new File(exchange.getRequestURI().getPath()).getName());
			send(exchange, file.isFile() ? Files.readAllBytes(file.toPath()) : null, "application/octet-stream");
		});
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_BYTE_GRAY), "png", png);
		server.createContext("/postcards", exchange -> send(exchange, png.toByteArray(), "image/png"));
		server.start();
		System.out.println("Archive server stand-in at http://127.0.0.1:" + server.getAddress().getPort()
				+ "/archive/service, files in " + filesDir.getParent());
		return server;
	}

	private static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}

	/**
	 * @param args the port; without it, the port of the client's setting "server.url".
	 */
	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0])
				: URI.create((String) Utils.getProperty("server.url")).getPort());
	}
}
