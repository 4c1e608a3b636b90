/*
 * Retrofit declaration of four GET endpoints relative to the base URL; each sends the CACHE and
 * AGENT headers and returns a Call to execute or enqueue.
 */
package ma.all.presse.rests;

import java.util.List;
import java.util.Map;

import ma.all.presse.models.CallbackArticle;
import ma.all.presse.models.CallbackVideo;
import ma.all.presse.models.DvoEditeurMedia;
import ma.all.presse.models.MatchFoot;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ApiInterface {


    /**
     * max-age=0 asks caches not to serve a stored response without revalidating it.
     */
    String CACHE = "Cache-Control: max-age=0";
    String AGENT = "Data-Agent: Android News App";


    /**
     * Each List element becomes a repeated key, for example lstEditeur=a&lstEditeur=b.
     */
    @Headers({CACHE, AGENT})
    @GET("api/news")
    Call<CallbackArticle> getNewsByCategorie(@Query("categorie") String categorie, @Query("lstEditeur") List<String> lstEditeur,
											@Query("page") int page, @Query("count") int count);


	@Headers({CACHE, AGENT})
    @GET("api/videos/presse")
	Call<CallbackVideo> getVideoPresse(@Query("lstEditeur") List<String> lstEditeur,
											@Query("page") int page, @Query("count") int count);

	@Headers({CACHE, AGENT})
    @GET("api/editeurs")
	Call<DvoEditeurMedia> getReferentielEditeur();

	/**
	 * The JSON body is parsed into a map from string keys to lists of MatchFoot.
	 */
	@Headers({CACHE, AGENT})
    @GET("api/match/foot")
	Call<Map<String,List<MatchFoot>>> getProgrammeMatch(@Query("jour") String jour);
}
