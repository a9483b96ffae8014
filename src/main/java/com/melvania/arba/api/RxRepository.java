/*
 * Retrofit service interface in which each method returns an RxJava Observable emitting the parsed
 * reply of one endpoint. Paths are relative to the base URL of the Retrofit instance that creates
 * it. @Path fills the braces, @Query appends URL parameters and @Field sends form-encoded body
 * fields, which requires @FormUrlEncoded on the method. List endpoints page with offset and limit,
 * and Retrofit omits any @Query whose value is null.
 */
package com.melvania.arba.api;

import com.melvania.arba.api.models.AdminModel;
import com.melvania.arba.api.models.CombinedMembersModel;
import com.melvania.arba.api.models.JoinCompanyResponse;
import com.melvania.arba.api.models.LifetimeModel;
import com.melvania.arba.api.models.SearchUserReponse;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.BlogsResponse;
import com.melvania.arba.api.responses.ComplaintsResponse;
import com.melvania.arba.api.responses.ExtendedResponse;
import com.melvania.arba.api.responses.GalleryResponse;
import com.melvania.arba.api.responses.ObjectsResponse;
import com.melvania.arba.carcreation.model.CarTypeItem;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RxRepository {

    /**
     * Channel members paged by offset and limit and filtered by name; a null name drops the
     * filter.
     */
    @GET("channels/getChannelMembers/{id}")
    Observable<List<CombinedMembersModel>> getChannelMembers(@Path("id") int id,
                                                         @Query("name") String name,
                                                         @Query("offset") int offset,
                                                         @Query("limit") int limit);

    /**
     * A POST with every input in the query string and no body; limit comes before offset here,
     * unlike getChannelMembers.
     */
    @POST("users/findByName")
    Observable<SearchUserReponse> findUserByName(@Query("name") String name,
                                                    @Query("company_id") int company_id,
                                                    @Query("limit") int limit,
                                                    @Query("offset") int offset);

    /**
     * The company id goes in the path, while user_id and role are sent as form fields.
     */
    @FormUrlEncoded
    @POST("companies/join/{id}")
    Observable<JoinCompanyResponse> joinCompany(@Path("id") int id,
                                            @Field("user_id") int user_id,
                                            @Field("role") String role);

    /**
     * Same paging as getChannelMembers, but name is the last argument.
     */
    @GET("channels/editMembers/{id}")
    Observable<List<AdminModel>> getMembers(@Path("id") int id,
                                        @Query("offset") int offset,
                                        @Query("limit") int limit,
                                        @Query("name") String name);

    @GET("channels/getChannelRequests/{id}")
    Observable<List<CombinedMembersModel>> getChannelRequests(@Path("id") int id,
                                                          @Query("name") String name,
                                                          @Query("offset") int offset,
                                                          @Query("limit") int limit);

    @GET("companies/get/myCompanyRequests")
    Observable<List<CombinedMembersModel>> getCompaniesRequest();

    @GET("activity")
    Observable<List<LifetimeModel>> getFollowers(@Query("offset") int offset, @Query("limit") int limit, @Query("search") String search);

    /**
     * Name checks differ in transport: usernames and channel names are posted as form fields,
     * while vehicle and company names are sent as query parameters.
     */
    @FormUrlEncoded
    @POST("check-user-exist")
    Observable<ExtendedResponse> ifUserUnique(@Field("username") String username);

    @FormUrlEncoded
    @POST("channels/checkName")
    Observable<BaseResponse> ifChannelNameUnique(@Field("name") String name);

    @GET("check-car-exist")
    Observable<ExtendedResponse> ifVehicleNameUnique(@Query("name") String name);

    /**
     * Cities are returned as CarTypeItem objects, filtered by id and by the typed text in chars,
     * and paged by offset and limit.
     */
    @GET("getCity")
    Observable<List<CarTypeItem>> getCities(@Query("id") int id,
                                        @Query("offset") int offset,
                                        @Query("limit") int limit,
                                        @Query("chars") String chars);

    /**
     * A GET with only the complaint id in the path; it has no body or query.
     */
    @GET("complaints/markLooked/{id}")
    Observable<BaseResponse> markLooked(@Path("id") int id);

    /**
     * Two overloads share this path: this one adds a name filter, the other sends only offset and
     * limit.
     */
    @GET("complaints/get")
    Observable<ComplaintsResponse> getComplaintList(@Query("name") String name,
                                                @Query("offset") int offset,
                                                @Query("limit") int limit);

    @GET("complaints/get")
    Observable<ComplaintsResponse> getComplaintList(@Query("offset") int offset,
                                                @Query("limit") int limit);

    @GET("companies/check-company-exist")
    Observable<ExtendedResponse> ifCompanyNameUnique(@Query("name") String name);

    @GET("objects/search")
    Observable<ObjectsResponse> getAppObjects(@Query("name") String name);

    /**
     * Posts of the blog with this id; limit is given before offset.
     */
    @GET("blog/{id}")
    Observable<BlogsResponse> getBlogPosts(@Path("id") int id, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Gallery images for the id in the path, with no paging.
     */
    @GET("getGallery/{id}")
    Observable<GalleryResponse> getBlogImages(@Path("id") int id);
}
