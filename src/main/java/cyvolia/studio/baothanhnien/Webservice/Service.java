package cyvolia.studio.baothanhnien.Webservice;

import cyvolia.studio.baothanhnien.Model.RssFeed;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Builds the feed client for one site.
 */
public class Service {

    public interface RssService {
        /**
         * Fetches baseUrl/path; a slash inside path stays a slash.
         */
        @GET
        Call<RssFeed> getNews(@Url String path);
    }

    public RssService initializeRSS(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict())
                .build()
                .create(RssService.class);
    }
}
