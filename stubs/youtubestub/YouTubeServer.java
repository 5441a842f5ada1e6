package youtubestub;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.model.*;
import com.fenlenex.videoplayer.app.VideoApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;

/**
 * Stand-in for the YouTube Data API server, which can't be had here: an HTTP server on loopback
 * answering from stubs/youtube-data.json (in the API's JSON shape): videos by id, or
 * chart=mostPopular with an optional videoCategoryId, most viewed first; search by q within the
 * titles. Every thumbnail is stubs/thumbnail.png. A private video is found by search (its index
 * lags) but videos never returns it. start() points VideoApplication's root URL property at it.
 */
public class YouTubeServer {
	private static final JsonFactory JSON = GsonFactory.getDefaultInstance();
	private static String sRootUrl;
	private static List<Video> sVideos;

	public static synchronized void start() throws IOException {
		if (sRootUrl != null) {
			return;
		}
		InetAddress loopback = InetAddress.getLoopbackAddress();
		HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		sRootUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
		sVideos = JSON.fromInputStream(new FileInputStream("stubs/youtube-data.json"), VideoListResponse.class).getItems();
		for (Video video : sVideos) {
			Thumbnail thumbnail = video.getSnippet().getThumbnails().getDefault();
			thumbnail.setUrl(sRootUrl + thumbnail.getUrl());
		}
		byte[] thumbnailImage = Files.readAllBytes(Paths.get("stubs/thumbnail.png"));
		// Both handlers ignore the part and key parameters and always answer 200 with every stored
		// field. The YouTube Data API returns only the requested parts and rejects a request that
		// lacks a valid key.
		server.createContext("/youtube/v3/videos", exchange -> send(exchange, JSON.toByteArray(videos(query(exchange)))));
		server.createContext("/youtube/v3/search", exchange -> send(exchange, JSON.toByteArray(search(query(exchange)))));
		server.createContext("/thumbnails/", exchange -> send(exchange, thumbnailImage));
		server.start();
		System.setProperty(VideoApplication.ROOT_URL_PROPERTY, sRootUrl);
	}

	private static VideoListResponse videos(Map<String, String> query) {
		List<Video> found = new ArrayList<>();
		String ids = query.get("id");
		String category = query.get("videoCategoryId");
		for (Video video : sVideos) {
			boolean isPrivate = video.getStatus() != null && "private".equals(video.getStatus().getPrivacyStatus());
			if (!isPrivate && (ids != null ? Arrays.asList(ids.split(",")).contains(video.getId())
					: "mostPopular".equals(query.get("chart")) && (category == null || category.equals(video.getSnippet().getCategoryId())))) {
				found.add(video);
			}
		}
		if (ids == null) {
			found.sort(Comparator.comparing(YouTubeServer::viewCount).reversed());
		}
		int maxResults = Integer.parseInt(query.getOrDefault("maxResults", "5"));
		return new VideoListResponse().setItems(found.subList(0, Math.min(found.size(), maxResults)));
	}

	private static SearchListResponse search(Map<String, String> query) {
		List<SearchResult> found = new ArrayList<>();
		for (Video video : sVideos) {
			if (video.getSnippet().getTitle().toLowerCase().contains(query.getOrDefault("q", "").toLowerCase())) {
				found.add(new SearchResult().setId(new ResourceId().setKind("youtube#video").setVideoId(video.getId())));
			}
		}
		// Search returns every title match in one response, with no maxResults cap or paging. The
		// real search endpoint returns five results unless maxResults says otherwise.
		return new SearchListResponse().setItems(found);
	}

	private static BigInteger viewCount(Video video) {
		BigInteger count = video.getStatistics().getViewCount();
		return count == null ? BigInteger.ZERO : count;
	}

	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] keyValue = pair.split("=", 2);
			query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", "UTF-8"));
		}
		return query;
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
