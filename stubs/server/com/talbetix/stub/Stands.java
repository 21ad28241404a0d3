package com.talbetix.stub;

/**
 * Starts the API and chat stand-ins on free loopback ports and points the app at them through the
 * system properties it reads ("carbon.api_url", "carbon.ws_url", "carbon.download_url").
 */
public class Stands {

    public final ApiServer api;
    public final ChatServer chat;

    private Stands() throws Exception {
        api = new ApiServer().start();
        chat = new ChatServer(api.store).startAndWait();
        System.setProperty("carbon.api_url", api.url());
        System.setProperty("carbon.ws_url", chat.url());
        System.setProperty("carbon.download_url", api.url() + "download/");
    }

    public static Stands start() throws Exception {
        return new Stands();
    }

    public void stop() throws Exception {
        api.stop();
        chat.stop(1000);
    }
}
