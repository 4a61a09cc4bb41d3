package com.example.emntv;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.EmntvServer;

/**
 * The host's part under Robolectric: the stand-in server, the launched app, idling until an answer
 * has arrived, and running the services that the app starts, as the device would.
 */
public class Host {
    private static ServiceController<ExoService> service;
    private static MainActivity main;
    private static final Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

    public static MainActivity launch() {
        EmntvServer.start(18080);
        // A new process: no player or play flag is left from an earlier launch in this JVM.
        if (ExoService.exoPlayer != null) {
            ExoService.exoPlayer.release();
        }
        Constant.playpause_mess = false;
        service = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    /**
     * Idles the main looper a frame at a time, drawing the app so that sliding views settle, until
     * done holds or ten seconds have passed.
     */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Hands each started intent to ExoService, creating the service only when it isn't running. */
    public static void deliverServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(ExoService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
    }
}
