/*
 * Stand-in for the game's score server, which can't be had here. It takes the score that the game's
 * "enviar" option posts to /angryclicks/insertar_puntos.php, decodes its form fields, prints the score
 * on a line and answers 200. Start it before the app: java stubs/ScoreServer.java (it listens on
 * 127.0.0.1 port 443; stubs/hosts points the game's server name at this machine). It speaks TLS with a
 * self-signed certificate for clicka.example that it makes with keytool into target/stubs/clicka.p12
 * when that file is missing; the JVM that sends trusts it through javax.net.ssl.trustStore=that file
 * and javax.net.ssl.trustStorePassword=clicka-stub.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ScoreServer {
	static final String[] FIELDS = {"puntos", "vidas", "fecha", "perfecto", "usuario", "correo", "nivel"};
	static final File STORE = new File("target/stubs/clicka.p12");
	static final String PASSWORD = "clicka-stub";

	public static void main(String[] args) throws Exception {
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls()));
		server.createContext("/angryclicks/insertar_puntos.php", ScoreServer::insert);
		server.start();
		System.out.println("score server listening on 127.0.0.1:443");
	}

	/** A TLS context with the certificate in STORE, which keytool makes first if it is missing. */
	static SSLContext tls() throws Exception {
		if (!STORE.exists()) {
			STORE.getParentFile().mkdirs();
			Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
					"-genkeypair", "-alias", "clicka", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=clicka.example", "-ext", "SAN=dns:clicka.example", "-storetype", "PKCS12",
					"-keystore", STORE.getPath(), "-storepass", PASSWORD).redirectErrorStream(true).start();
			System.err.write(keytool.getInputStream().readAllBytes());
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool could not make " + STORE);
			}
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(STORE)) {
			store.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	static void insert(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			answer(exchange, 405, "POST only");
			return;
		}
		Map<String, String> form = decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1),
				charset(exchange.getRequestHeaders().getFirst("Content-Type")));
		StringBuilder line = new StringBuilder("score:");
		for (String field : FIELDS) {
			line.append(' ').append(field).append('=').append(form.getOrDefault(field, ""));
		}
		System.out.println(line);
		answer(exchange, 200, "OK");
	}

	/** The charset named in a form's content type, UTF-8 when it names none. */
	static Charset charset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				if (part.trim().toLowerCase().startsWith("charset=")) {
					return Charset.forName(part.trim().substring(8));
				}
			}
		}
		return StandardCharsets.UTF_8;
	}

	static Map<String, String> decode(String body, Charset charset) {
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), charset), URLDecoder.decode(pair.substring(equals + 1), charset));
			}
		}
		return form;
	}

	static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
