// Stand-in for the GDT SDK (not rebuilt here): answers a native ad request on the main thread.
// Its ads' pictures are plain PNGs served by a small HTTP server of its own on 127.0.0.1.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class NativeAD {

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> adList);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, AdError error);
    }

    /** Every ad handed out, in order. */
    public static final List<NativeADDataRef> LOADED = new ArrayList<>();
    private static HttpServer server;

    private final String appId;
    private final String placementId;
    private final NativeAdListener listener;
    private BrowserType browserType;
    private DownAPPConfirmPolicy downAPPConfirmPolicy;

    public NativeAD(Context context, String appId, String placementId, NativeAdListener listener) {
        this.appId = appId;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Both setters only store their value, and nothing in this stub reads it again, whereas the
     * real SDK applies these settings when an ad is clicked.
     */
    public void setBrowserType(BrowserType browserType) {
        this.browserType = browserType;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
        this.downAPPConfirmPolicy = policy;
    }

    /**
     * This stub accepts any non-empty app and placement IDs and always makes exactly count ads
     * itself; the real SDK asks its ad server and may return fewer ads or none.
     */
    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
                listener.onNoAD(new AdError(5004, "no ad for app " + appId + ", placement " + placementId));
                return;
            }
            String base;
            try {
                base = "http://127.0.0.1:" + port();
            } catch (IOException e) {
                listener.onNoAD(new AdError(5001, "ad server: " + e));
                return;
            }
            List<NativeADDataRef> ads = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                // each ad has pictures of its own address
                String ad = "?ad=" + (LOADED.size() + 1);
                LOADED.add(new NativeADDataRef("Ad " + i + " of " + placementId, "Placeholder ad for app " + appId,
                        base + "/picture.png" + ad, base + "/icon.png" + ad));
                ads.add(LOADED.get(LOADED.size() - 1));
            }
            listener.onADLoaded(ads);
        });
    }

    private static synchronized int port() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/picture.png", png(640, 320, new Color(0xF5, 0x7C, 0x00)));
            server.createContext("/icon.png", png(100, 100, new Color(0x6A, 0x1B, 0x9A)));
            server.start();
        }
        return server.getAddress().getPort();
    }

    /** Serves one solid PNG picture. */
    private static HttpHandler png(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        final byte[] bytes = out.toByteArray();
        return exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(bytes);
            }
        };
    }
}
