/*
 * Declares the app's HTTP API as a Retrofit service interface. Each method binds an HTTP verb and
 * a relative path, resolved against the base URL of the Retrofit instance that builds the proxy,
 * to a request shape and a response type, and returns an unexecuted Call for the caller to run
 * with execute or enqueue. Requests use query strings, FormUrlEncoded bodies or Multipart bodies;
 * in multipart, RequestBody values are sent as given and other values go through the instance's
 * converter. Primitive parameters are always sent, while null boxed or reference values are left
 * out, except path values and maps, where null makes Retrofit throw.
 */
package com.melvania.arba.api;

import com.melvania.arba.api.models.AddCategoryItem;
import com.melvania.arba.api.models.AdminModel;
import com.melvania.arba.api.models.AppConfigModel;
import com.melvania.arba.api.models.Appointment;
import com.melvania.arba.api.models.ApproximateMileageModel;
import com.melvania.arba.api.models.CalculatorModel;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.CarModelFull;
import com.melvania.arba.api.models.CarSearchModel;
import com.melvania.arba.api.models.CategoryAddResponse;
import com.melvania.arba.api.models.CategoryItem;
import com.melvania.arba.api.models.CategoryResponse;
import com.melvania.arba.api.models.ChannelAboutResponse;
import com.melvania.arba.api.models.ChannelAboutResponseNew;
import com.melvania.arba.api.models.ChannelCreatedResponse;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.api.models.Checklist;
import com.melvania.arba.api.models.ChecklistCompleteResponse;
import com.melvania.arba.api.models.ChecklistReminder;
import com.melvania.arba.api.models.CommentModel;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.CompanyResponse;
import com.melvania.arba.api.models.ComplainModel;
import com.melvania.arba.api.models.ComplainModelResponse;
import com.melvania.arba.api.models.DeleteCategoryResponse;
import com.melvania.arba.api.models.DetectLocationModel;
import com.melvania.arba.api.models.DsbModel;
import com.melvania.arba.api.models.DsbQuestion;
import com.melvania.arba.api.models.FuellingModel;
import com.melvania.arba.api.models.GroupCarModel;
import com.melvania.arba.api.models.IncomesModelItem;
import com.melvania.arba.api.models.LocatinsModel;
import com.melvania.arba.api.models.LocationSharingModel;
import com.melvania.arba.api.models.MileageTimeline;
import com.melvania.arba.api.models.Plugin;
import com.melvania.arba.api.models.PluginModel;
import com.melvania.arba.api.models.PluginsJson;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.models.ProfileModel;
import com.melvania.arba.api.models.QuestionsCommentModel;
import com.melvania.arba.api.models.Receipt;
import com.melvania.arba.api.models.ReplyModel;
import com.melvania.arba.api.models.ResponsePoliceStatus;
import com.melvania.arba.api.models.ReviewListResponseModel;
import com.melvania.arba.api.models.SearchUserReponse;
import com.melvania.arba.api.models.ServiceRankResponse;
import com.melvania.arba.api.models.ServiceReviewResponse;
import com.melvania.arba.api.models.StatsModel;
import com.melvania.arba.api.models.TagsResponse;
import com.melvania.arba.api.models.TimelineModel;
import com.melvania.arba.api.models.Todo;
import com.melvania.arba.api.models.UserAction;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.api.models.UsersRanks;
import com.melvania.arba.api.models.VehicleActivitiesResponse;
import com.melvania.arba.api.models.VehicleContractModel;
import com.melvania.arba.api.models.VehicleLikeFull;
import com.melvania.arba.api.models.VehicleUpgrade;
import com.melvania.arba.api.models.activity.ActivityFullModel;
import com.melvania.arba.api.models.activity.ActivityUnshownModel;
import com.melvania.arba.api.models.catalog.Budget;
import com.melvania.arba.api.models.catalog.CatalogUnit;
import com.melvania.arba.api.models.catalog.CatalogUnitMileage;
import com.melvania.arba.api.models.catalog.ChartExpensesCategory;
import com.melvania.arba.api.models.catalog.DrivingCycle;
import com.melvania.arba.api.models.catalog.DrivingLocation;
import com.melvania.arba.api.models.catalog.FuelMark;
import com.melvania.arba.api.models.catalog.FuelType;
import com.melvania.arba.api.models.catalog.PeriodUnit;
import com.melvania.arba.api.models.catalog.ReminderType;
import com.melvania.arba.api.models.chartsModel.ExpensesStatsModel;
import com.melvania.arba.api.models.chartsModel.FuellingStatsModel;
import com.melvania.arba.api.models.chartsModel.IncomesStatsModel;
import com.melvania.arba.api.models.chartsModel.MileageStatsModel;
import com.melvania.arba.api.models.sync.SyncDataFormat;
import com.melvania.arba.api.responses.AddImageResponse;
import com.melvania.arba.api.responses.AppVersionsResponse;
import com.melvania.arba.api.responses.AppointmentsResponse;
import com.melvania.arba.api.responses.AuthSocialResponse;
import com.melvania.arba.api.responses.BackupRecord;
import com.melvania.arba.api.responses.BackupResponseItem;
import com.melvania.arba.api.responses.BannersResponse;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.BlogsResponse;
import com.melvania.arba.api.responses.CarAchievementsResponse;
import com.melvania.arba.api.responses.CarOfDayResponse;
import com.melvania.arba.api.responses.CarPriceSetResponse;
import com.melvania.arba.api.responses.ChannelResponse;
import com.melvania.arba.api.responses.ChannelsCategoriesResponse;
import com.melvania.arba.api.responses.ChannelsClubsResponse;
import com.melvania.arba.api.responses.ChannelsResponse;
import com.melvania.arba.api.responses.ChecklistResponse;
import com.melvania.arba.api.responses.CompanyDaysResponse;
import com.melvania.arba.api.responses.CompanyHoursResponse;
import com.melvania.arba.api.responses.CompanyListResponse;
import com.melvania.arba.api.responses.CompanyServicesResponse;
import com.melvania.arba.api.responses.ConfirmationResponse;
import com.melvania.arba.api.responses.CreateChannelCheckResponse;
import com.melvania.arba.api.responses.CurrenciesResponse;
import com.melvania.arba.api.responses.DonateResponse;
import com.melvania.arba.api.responses.DsbQuestionCommentsResponse;
import com.melvania.arba.api.responses.DsbQuestionsResponse;
import com.melvania.arba.api.responses.DsbRatesResponse;
import com.melvania.arba.api.responses.DsbResponse;
import com.melvania.arba.api.responses.EditChannelResponse;
import com.melvania.arba.api.responses.FollowResponse;
import com.melvania.arba.api.responses.FollowersListResponse;
import com.melvania.arba.api.responses.FollowersResponse;
import com.melvania.arba.api.responses.ForgotPasswordResponse;
import com.melvania.arba.api.responses.GalleryResponse;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.api.responses.HeatUpResponse;
import com.melvania.arba.api.responses.HeatUpUserListResponse;
import com.melvania.arba.api.responses.HomeDataResponse;
import com.melvania.arba.api.responses.IsClaimedResponse;
import com.melvania.arba.api.responses.LanguageListResponse;
import com.melvania.arba.api.responses.PasswordSetResponse;
import com.melvania.arba.api.responses.RecommendedToDoResponse;
import com.melvania.arba.api.responses.RegisterResponse;
import com.melvania.arba.api.responses.ServiceHistoryResponse;
import com.melvania.arba.api.responses.ServiceListResponse;
import com.melvania.arba.api.responses.ServiceTypeResponse;
import com.melvania.arba.api.responses.StatusResponse;
import com.melvania.arba.api.responses.StoreCarResponse;
import com.melvania.arba.api.responses.TimelineMileageEditResponse;
import com.melvania.arba.api.responses.UsersVehiclesResponse;
import com.melvania.arba.api.responses.VehicleContractsResponse;
import com.melvania.arba.api.responses.VehicleCreateResponse;
import com.melvania.arba.api.responses.VehicleLikesResponse;
import com.melvania.arba.api.responses.VehicleMileageResponse;
import com.melvania.arba.api.responses.VehicleSpecsResponse;
import com.melvania.arba.api.responses.VehicleTransferResponse;
import com.melvania.arba.api.responses.VehicleUpgradeVisibiltyResponse;
import com.melvania.arba.api.responses.VehicleUpgradesResponse;
import com.melvania.arba.api.responses.VehilceUpgradeResponse;
import com.melvania.arba.api.responses.servicehistory.ServiceHistoryFilterResponse;
import com.melvania.arba.api.responses.servicehistory.modelfilter.Category;
import com.melvania.arba.api.responses.servicehistory.modelfilter.CategoryExpenses;
import com.melvania.arba.carcreation.model.CarGroupItem;
import com.melvania.arba.carcreation.model.CarTypeItem;
import com.melvania.arba.new_pack.RequestCreateMapModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface Repository {

    /**
     * Each of these four lookups sends one primitive int as the id query key, so the key is
     * present on every request, and decodes the body into a List of CarGroupItem. They differ only
     * in the endpoint: the car pair reads getModels and getModelsCondition, and the motorcycle
     * pair reads the two motorcycle mark paths.
     */
    @GET("getModels")
    Call<List<CarGroupItem>> getCarModels(@Query("id") int id);

    @GET("getModelsCondition")
    Call<List<CarGroupItem>> getCarModelsCondition(@Query("id") int id);

    @GET("getMotorcycleMarks")
    Call<List<CarGroupItem>> getMotoModels(@Query("id") int id);

    @GET("getMotorcycleMarksCondition")
    Call<List<CarGroupItem>> getMotoModelsCondition(@Query("id") int id);

    @GET("languages")
    Call<LanguageListResponse> getLanguages();

    /**
     * getCountries, getCarNames and getMotoNames take no arguments and decode into the same List
     * of CarTypeItem element type, even though they read three different endpoints, so one result
     * type serves countries, car marks and motorcycle classes.
     */
    @GET("getCountry")
    Call<List<CarTypeItem>> getCountries();

    @GET("getMarks")
    Call<List<CarTypeItem>> getCarNames();

    @GET("getMotorcycleClasses")
    Call<List<CarTypeItem>> getMotoNames();

    /**
     * Decodes into a plain GroupCarModel array rather than a List. A null lang drops the lang key,
     * so the request then carries only the path.
     */
    @GET("getGroups")
    Call<GroupCarModel[]> getVehicleGroups(@Query("lang") String lang);

    /**
     * Only carspecs takes a language. The four spec endpoints after it send no parameters at all,
     * yet they decode into the same VehicleSpecsResponse type.
     */
    @GET("carspecs")
    Call<VehicleSpecsResponse> getVehicleSpecs(@Query("lang") String lang);

    @GET("cardrive")
    Call<VehicleSpecsResponse> getVehicleSpecsDrive();

    @GET("carengine")
    Call<VehicleSpecsResponse> getVehicleSpecsEngine();

    @GET("carenginepower")
    Call<VehicleSpecsResponse> getVehicleSpecsEnginePower();

    @GET("cargear")
    Call<VehicleSpecsResponse> getVehicleSpecsGear();


    /**
     * Form-encoded POST with a single email field. With a null email the form has no fields, and
     * Retrofit still sends the empty form body.
     */
    @FormUrlEncoded
    @POST("checkEmail")
    Call<BaseResponse> ifEmailUnique(@Field("email") String email);

    /**
     * Sends the same client credential pair and device description as authSocial, plus upd_point,
     * but decodes into RegisterResponse instead of AuthSocialResponse. The fcmToken argument
     * travels under the push_token key. Every argument is a String, so any one passed as null is
     * simply left out of the form.
     */
    @FormUrlEncoded
    @POST("loginSocial")
    Call<RegisterResponse> socialLogin(@Field("client_key") String clientKey,
                                    @Field("client_secret") String clientSecret,
                                    @Field("social_id") String socialId,
                                    @Field("name") String name,
                                    @Field("email") String email,
                                    @Field("push_token") String fcmToken,
                                    @Field("login_type") String loginType,
                                    @Field("uuid") String uuid,
                                    @Field("os_type") String osType,
                                    @Field("os_vers") String osVers,
                                    @Field("ap_vers") String apVers,
                                    @Field("upd_point") String updPoint,
                                    @Field("lang") String lang);

    /**
     * Differs from socialLogin only in the path, the absent upd_point field and the result type.
     * All twelve parameters are Strings, so the compiler cannot catch two arguments passed in
     * swapped order.
     */
    @FormUrlEncoded
    @POST("authSocial")
    Call<AuthSocialResponse> authSocial(@Field("client_key") String clientKey,
                                     @Field("client_secret") String clientSecret,
                                     @Field("social_id") String socialId,
                                     @Field("name") String name,
                                     @Field("email") String email,
                                     @Field("push_token") String fcmToken,
                                     @Field("login_type") String loginType,
                                     @Field("uuid") String uuid,
                                     @Field("os_type") String osType,
                                     @Field("os_vers") String osVers,
                                     @Field("ap_vers") String apVers,
                                     @Field("lang") String lang);

    /**
     * Username and password travel in the form body, not the URL, beside the client credentials,
     * push token, login type and language. It decodes into RegisterResponse, the same type as
     * socialLogin and registerUser, so all three logins yield one result type.
     */
    @FormUrlEncoded
    @POST("login")
    Call<RegisterResponse> loginUser(@Field("client_key") String clientKey,
                                  @Field("client_secret") String clientSecret,
                                  @Field("username") String username,
                                  @Field("password") String password,
                                  @Field("push_token") String fcmToken,
                                  @Field("login_type") String loginType,
                                  @Field("lang") String lang);

    // The file name of an uploaded part is carried inside the part name.
    @Multipart
    @POST("register")
    Call<RegisterResponse> registerUser(@Part("client_key") RequestBody clientKey,
                                     @Part("client_secret") RequestBody clientSecret,
                                     @Part("email") RequestBody email,
                                     @Part("name") RequestBody name,
                                     @Part("location_id") RequestBody locationId,
                                     @Part("avatar\"; filename=\"pp.png") RequestBody profileImage,
                                     @Part("push_token") RequestBody fcmToken,
                                     @Part("uuid") String uuid,
                                     @Part("os_type") String osType,
                                     @Part("os_vers") String osVers,
                                     @Part("ap_vers") String apVers,
                                     @Part("upd_point") String updPoint,
                                     @Part("login_type") String loginType,
                                     @Part("lang") String lang,
                                     @Part("social_id") String socialId,
                                     @Part("campaign") Integer locationCode);

    /**
     * Sends only username as a form field; a null username produces an empty form body.
     */
    @FormUrlEncoded
    @POST("forgotpassword")
    Call<ForgotPasswordResponse> restorePassword(@Field("username") String username);

    /**
     * followLogbook and followUser are POSTs without a body that differ only in the followCar or
     * followUser path segment. Retrofit sends an empty request body because the id travels only in
     * the path.
     */
    @POST("followCar/{id}")
    Call<FollowResponse> followLogbook(@Path("id") int id);

    @POST("followUser/{id}")
    Call<FollowResponse> followUser(@Path("id") int id);

    /**
     * The activity/{id} resource is also the target of removeFollower, which uses DELETE. Here the
     * PATCH verb alone tells the two calls apart for a given activity id.
     */
    @PATCH("activity/{id}")
    Call<BaseResponse> approveFollower(@Path("id") int id);

    /**
     * No argument identifies the account, so which settings come back rests on whatever the HTTP
     * client attaches around this request.
     */
    @GET("getSettings")
    Call<ProfileModel> getProfileData();

    @GET("isPasswordSet")
    Call<PasswordSetResponse> getPasswordSet();

    /**
     * DELETE with neither a path id nor a body; like getProfileData, it names no account in its
     * arguments.
     */
    @DELETE("deleteProfile")
    Call<BaseResponse> deleteProfile();

    /**
     * user_id is a String here, while most other calls pass user ids as int. A null user id or
     * message drops that field from the form.
     */
    @FormUrlEncoded
    @POST("sendPushMessage")
    Call<BaseResponse> sendPushMessage(@Field("user_id") String userId,
                                    @Field("message") String message);

    @GET("getAppConfiguration")
    Call<AppConfigModel> getAppConfig();

    /**
     * The appVersion argument is sent under the user_time key and operatingSystem under
     * operating_system. Either one is left out of the query string when null.
     */
    @GET("versions")
    Call<AppVersionsResponse> getAppVersions(@Query("operating_system") String operatingSystem,
                                          @Query("user_time") String appVersion);

    @GET("currency")
    Call<CurrenciesResponse> getCurrencies();

    @GET("users/getPoliceStatus")
    Call<ResponsePoliceStatus> getModerationStatus();

    /**
     * Multipart update of the whole profile. Each RequestBody part is sent exactly as the caller
     * built it, media type included, and a null part, the avatar among them, is left out of the
     * body. isPrivate is a primitive int, so it is converted and sent on every call. The mileage
     * unit goes under the key millege.
     */
    @Multipart
    @POST("updateProfile")
    Call<BaseResponse> updateProfile(@Part("avatar\"; filename=\"pp.png") RequestBody profileImage,
                                  @Part("name") RequestBody name,
                                  @Part("location_id") RequestBody locationId,
                                  @Part("email") RequestBody email,
                                  @Part("username") RequestBody username,
                                  @Part("bio") RequestBody biography,
                                  @Part("currency_id") RequestBody currencyId,
                                  @Part("millege") RequestBody mileageUnit,
                                  @Part("instagram") RequestBody instagram,
                                  @Part("youtube") RequestBody youtube,
                                  @Part("telegram") RequestBody telegram,
                                  @Part("website") RequestBody website,
                                  @Part("phone") RequestBody phone,
                                  @Part("language") RequestBody language,
                                  @Part("private") int isPrivate);

    /**
     * This is the only method sending country_id. Both values are plain types rather than the RequestBody
     * parts updateProfile uses.
     */
    @Multipart
    @POST("updateProfile")
    Call<BaseResponse> updateHomeCountry(@Part("username") String username,
                                      @Part("country_id") int countryId);

    /**
     * Sends name, email, username and location_id as converted plain values instead of RequestBody
     * parts, with the avatar file last. locationId is a boxed Integer and is omitted when null,
     * unlike updateUsernameAndLocation, where location_id is a primitive int and always goes out.
     */
    @Multipart
    @POST("updateProfile")
    Call<BaseResponse> updateProfileAfterSocialReg(@Part("name") String name,
                                                @Part("email") String email,
                                                @Part("username") String username,
                                                @Part("location_id") Integer locationId,
                                                @Part("avatar\"; filename=\"pp.png") RequestBody profileImage);

    /**
     * Three-part variant of updateProfile. With a null image only username and location_id reach
     * the server, and the always-present location_id keeps the multipart body from being empty.
     */
    @Multipart
    @POST("updateProfile")
    Call<BaseResponse> updateUsernameAndLocation(@Part("username") String username,
                                              @Part("location_id") int locationId,
                                              @Part("avatar\"; filename=\"pp.png") RequestBody profileImage);

    /**
     * A POST whose data sits entirely in the query string. userId is a boxed Integer and is
     * dropped when null, while lat and lng are primitives and are always rendered by default with
     * Double.toString. For example, 41.7 becomes lat=41.7, but a value as small as 0.0001 comes
     * out in exponent form as 1.0E-4.
     */
    @POST("storeLocation")
    Call<BaseResponse> updateUserLocation(@Query("user_id") Integer userId,
                                       @Query("lat") double lat,
                                       @Query("lng") double lng);

    /**
     * All three password values go in the form body. The confirmation is sent as given, so this
     * call does not compare new_password with new_password_confirmation.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Call<StatusResponse> changePassword(@Field("old_password") String oldPassword,
                                     @Field("new_password") String newPassword,
                                     @Field("new_password_confirmation") String newPasswordConfirmation);

    /**
     * The user id travels in the path and ban_end in the form. A null banEnd leaves the form
     * empty, so the request then names only the user.
     */
    @FormUrlEncoded
    @POST("user/ban/{id}")
    Call<BaseResponse> banUser(@Path("id") int userId,
                            @Field("ban_end") String banEnd);

    /**
     * DELETE keyed only by the car id in the path; the outcome comes back as a BaseResponse.
     */
    @DELETE("deleteCar/{id}")
    Call<BaseResponse> removeCar(@Path("id") int carId);

    /**
     * Smallest of the three storeCar uploads: it has no link_name, about or spec parts, and it
     * decodes into StoreCarResponse. Every value is a caller-built RequestBody, so a null one,
     * such as an absent image, is omitted rather than sent empty.
     */
    @Multipart
    @POST("storeCar")
    Call<StoreCarResponse> addCarSimple(@Part("name") RequestBody carName,
                                     @Part("vehicle_type") RequestBody vehicleType,
                                     @Part("mark_id") RequestBody markId,
                                     @Part("model_id") RequestBody modelId,
                                     @Part("submodel_id") RequestBody submodelId,
                                     @Part("year") RequestBody year,
                                     @Part("location") RequestBody carLocation,
                                     @Part("group_id") RequestBody groupId,
                                     @Part("image\"; filename=\"pp.png") RequestBody carImage);

    /**
     * Posts to the same storeCar endpoint as addCarSimple and addCar, but adds link_name, about
     * and the drive, gear and engine-power parts, and decodes into VehicleCreateResponse. The
     * RequestBody objects the caller supplies set each part's content type.
     */
    @Multipart
    @POST("storeCar")
    Call<VehicleCreateResponse> addCarNew(@Part("name") RequestBody carName,
                                       @Part("link_name") RequestBody linkName,
                                       @Part("vehicle_type") RequestBody vehicleType,
                                       @Part("mark_id") RequestBody markId,
                                       @Part("model_id") RequestBody modelId,
                                       @Part("submodel_id") RequestBody submodelId,
                                       @Part("year") RequestBody year,
                                       @Part("location") RequestBody carLocation,
                                       @Part("about") RequestBody about,
                                       @Part("group_id") RequestBody groupId,
                                       @Part("image\"; filename=\"pp.png") RequestBody carImage,
                                       @Part("cardrive_id") RequestBody cardrive_id,
                                       @Part("cargear_id") RequestBody cargear_id,
                                       @Part("carenginepower") RequestBody carEnginePower);

    /**
     * Matches addCarNew without the drive, gear and engine-power parts. It reads only a
     * BaseResponse, so it returns no model of the stored vehicle.
     */
    @Multipart
    @POST("storeCar")
    Call<BaseResponse> addCar(@Part("name") RequestBody carName,
                           @Part("link_name") RequestBody vehicleLinkName,
                           @Part("vehicle_type") RequestBody vehicleType,
                           @Part("mark_id") RequestBody markId,
                           @Part("model_id") RequestBody modelId,
                           @Part("submodel_id") RequestBody submodelId,
                           @Part("year") RequestBody year,
                           @Part("location") RequestBody carLocation,
                           @Part("about") RequestBody about,
                           @Part("group_id") RequestBody groupId,
                           @Part("image\"; filename=\"pp.png") RequestBody carImage);



    /**
     * The personsCount argument fills the limit key. limit and offset are primitives and always
     * sent; for example, limit 20 with offset 40 asks for items 41 to 60, the third page of
     * twenty.
     */
    @GET("blog/top")
    Call<BlogsResponse> getTopBlogs(@Query("language") String language,
                                 @Query("vehicle_type") String vehicleType,
                                 @Query("limit") int personsCount,
                                 @Query("offset") int offset,
                                 @Query("sort") String sorting);

    /**
     * Sends the same five query keys as the other blog listings, but, like getBlogAllPosts,
     * decodes the body directly into a List of PostModel instead of a BlogsResponse wrapper.
     */
    @GET("myblogs")
    Call<List<PostModel>> getBlogMyPosts(@Query("language") String language,
                                      @Query("vehicle_type") String vehicleType,
                                      @Query("limit") int personsCount,
                                      @Query("offset") int offset,
                                      @Query("sort") String sorting);

    @GET("blog")
    Call<List<PostModel>> getBlogAllPosts(@Query("language") String language,
                                       @Query("vehicle_type") String vehicleType,
                                       @Query("limit") int personsCount,
                                       @Query("offset") int offset,
                                       @Query("sort") String sorting);

    @GET("blog/brands")
    Call<BlogsResponse> getBlogBrands(@Query("language") String language,
                                   @Query("vehicle_type") String vehicleType,
                                   @Query("limit") int personsCount,
                                   @Query("offset") int offset,
                                   @Query("sort") String sorting);

    /**
     * Takes no offset, so callers cannot request a later page through this call; personsCount
     * again fills limit.
     */
    @GET("blog/recommended")
    Call<BlogsResponse> getBlogsRecommended(@Query("language") String language,
                                         @Query("vehicle_type") String vehicleType,
                                         @Query("limit") int personsCount,
                                         @Query("sort") String sorting);

    /**
     * The blog id sits in the path, and paging uses only limit and offset, with no language,
     * vehicle type or sort keys. personCount fills limit.
     */
    @GET("blog/{id}")
    Call<BlogsResponse> getCarJournal(@Path("id") int id,
                                   @Query("limit") int personCount,
                                   @Query("offset") int offset);


    /**
     * Search with repeated array keys. carIds {3, 7} adds two cars[] keys with values 3 and 7, and
     * a null array adds no cars[] key at all. brandId, limit and offset are primitives and always
     * present, while null strings are dropped.
     */
    @GET("blog/search")
    Call<BlogsResponse> getBlogBrand(@Query("language") String language,
                                  @Query("brand_id") int brandId,
                                  @Query("term") String term,
                                  @Query("vehicle_type") String vehicleType,
                                  @Query("cars[]") int[] carIds,
                                  @Query("locations[]") int[] locationIds,
                                  @Query("sort") String sorting,
                                  @Query("limit") int personsCount,
                                  @Query("offset") int offset);

    /**
     * Shares the blog/search endpoint with getBlogBrand but sends only link_name, so the lookup is
     * by link name rather than by brand, car or location filters.
     */
    @GET("blog/search")
    Call<BlogsResponse> getVehicleByName(@Query("link_name") String linkName);


    /**
     * Call<Void> discards any response body, so the outcome can only be read from the HTTP status.
     */
    @POST("cars/default")
    Call<Void> addSampleCar();


    /**
     * The uri argument is a raw RequestBody used as the entire request body, so its bytes and
     * media type are exactly what the caller built. vehicleId is a boxed Long in the path and must
     * not be null, or Retrofit throws. importMode is a primitive and always sent.
     */
    @POST("cars/{vehicle_id}/backup/import")
    Call<BackupResponseItem> importBackupFile(@Path("vehicle_id") Long vehicleId,
                                           @Body RequestBody uri,
                                           @Query("import_mode") int importMode);

    /**
     * Reads the latest backup record of the vehicle. The record ids taken by deleteLastRecord live
     * under the same cars/{vehicle_id}/backup/records path.
     */
    @GET("cars/{vehicle_id}/backup/records/last")
    Call<BackupRecord> getLastRecord(@Path("vehicle_id") Long vehicleId);



    /**
     * This is a POST to the rollback path, not a DELETE. Both path ids are boxed Longs, and a null
     * in either makes Retrofit throw before any request is sent.
     */
    @POST("cars/{vehicle_id}/backup/records/{record_id}/rollback")
    Call<BackupResponseItem> deleteLastRecord(@Path("vehicle_id") Long vehicleId,
                                           @Path("record_id") Long recordId);

    /**
     * A null timestamp drops the key, so the request names only the vehicle. A value such as 12345
     * is sent as timestamp=12345.
     */
    @GET("cars/{vehicle_id}/events/changes/get")
    Call<TimelineModel> getTimelineEvents(@Path("vehicle_id") Long vehicleId,
                                       @Query("timestamp") Long timestamp);

    /**
     * Returns the raw ResponseBody without decoding it. The caller owns that body and must close
     * it, or the underlying connection stays held.
     */
    @GET("cars/{vehicle_id}/backup/export")
    Call<ResponseBody> exportBackupFile(@Path("vehicle_id") Long vehicleId,
                           @Query("export_mode") int exportMode);

    /**
     * The export and import format listings decode into the same SyncDataFormat list type and
     * differ only in the export or import segment.
     */
    @GET("backup/export/modes")
    Call<List<SyncDataFormat>> getExportFormats(@Query("lang") String lang);

    @GET("backup/import/modes")
    Call<List<SyncDataFormat>> getImportFormats(@Query("lang") String lang);

    /**
     * Takes a primitive int vehicle id, unlike the backup calls, which use a boxed Long for the
     * same path position.
     */
    @GET("cars/{vehicle_id}/calculator/stats")
    Call<CalculatorModel> getCalculatorStats(@Path("vehicle_id") int carId);

    /**
     * Multipart edit posted to updateCar/{id}; unlike addCarNew it has no group_id part. Another
     * updateCar overload below sends a PATCH form to cars/{id}/profile/update, and Java picks
     * between them by argument types: RequestBody arguments select this one, two Maps select the
     * other.
     */
    @Multipart
    @POST("updateCar/{id}")
    Call<BaseResponse> updateCar(@Path("id") int carId,
                              @Part("name") RequestBody carName,
                              @Part("link_name") RequestBody linkName,
                              @Part("vehicle_type") RequestBody vehicleType,
                              @Part("mark_id") RequestBody markId,
                              @Part("model_id") RequestBody modelId,
                              @Part("submodel_id") RequestBody submodelId,
                              @Part("year") RequestBody year,
                              @Part("location") RequestBody carLocation,
                              @Part("about") RequestBody about,
                              @Part("image\"; filename=\"pp.png") RequestBody carImage,
                              @Part("cardrive_id") RequestBody cardrive_id,
                              @Part("cargear_id") RequestBody cargear_id,
                              @Part("carenginepower") RequestBody carEnginePower);

    /**
     * No argument names the owner, so the garage returned depends on what the HTTP client attaches
     * around the request.
     */
    @GET("getGarage")
    Call<GarageResponse> getGarage();

    /**
     * The two getUserGarage overloads share the getGarage/{...} template. An int id and a String
     * username both fill the single path segment, and Java picks the overload from the static
     * type, so getUserGarage(42) and getUserGarage("42") build the same URL.
     */
    @GET("getGarage/{id}")
    Call<GarageResponse> getUserGarage(@Path("id") int id);

    /**
     * The username is percent-encoded into the path, so a slash inside it is escaped rather than
     * splitting the path into two segments.
     */
    @GET("getGarage/{username}")
    Call<GarageResponse> getUserGarage(@Path("username") String username);


    /**
     * Dates travel as strings the caller formats, and a null startDate or endDate drops that bound
     * from the query. currencyId is a primitive and always sent.
     */
    @GET("cars/{vehicleId}/stats")
    Call<StatsModel> getCarStats(@Path("vehicleId") Integer vehicleId,
                              @Query("start_date") String startDate,
                              @Query("end_date") String endDate,
                              @Query("currency_id") int currencyId,
                              @Query("lang") String lang);

    /**
     * The four month-to-month statistics calls share the vehicle path and the currency, language
     * and date-range keys; only the fuelling variant adds a further key.
     */
    @GET("cars/{vehicleId}/incomes/stats/month-to-month")
    Call<IncomesStatsModel> getIncomesStats(@Path("vehicleId") Integer vehicleId,
                                         @Query("currency_id") int currencyId,
                                         @Query("lang") String lang,
                                         @Query("start_date") String startDate,
                                         @Query("end_date") String endDate);

    /**
     * fuel_tank_id is a primitive int, so every fuelling statistics request names a tank.
     */
    @GET("cars/{vehicleId}/fuelling/stats/month-to-month")
    Call<FuellingStatsModel> getFuellingStats(@Path("vehicleId") Integer vehicleId,
                                           @Query("currency_id") int currencyId,
                                           @Query("lang") String lang,
                                           @Query("fuel_tank_id") int fuelTankId,
                                           @Query("start_date") String startDate,
                                           @Query("end_date") String endDate);

    @GET("cars/{vehicleId}/expenses/stats/month-to-month")
    Call<ExpensesStatsModel> getExpensesStats(@Path("vehicleId") Integer vehicleId,
                                           @Query("currency_id") int currencyId,
                                           @Query("lang") String lang,
                                           @Query("start_date") String startDate,
                                           @Query("end_date") String endDate);

    @GET("cars/{vehicleId}/mileage/stats/month-to-month")
    Call<MileageStatsModel> getMileageStats(@Path("vehicleId") Integer vehicleId,
                                         @Query("currency_id") int currencyId,
                                         @Query("lang") String lang,
                                         @Query("start_date") String startDate,
                                         @Query("end_date") String endDate);

    /**
     * The id in the path comes from the personId argument. price is a primitive int, so only whole
     * amounts are sent, and a null currency_id leaves the currency out of the form.
     */
    @FormUrlEncoded
    @POST("car/price/{id}")
    Call<List<CarPriceSetResponse>> setVehiclePrice(@Path("id") int personId,
                                                 @Field("price") int carPrice,
                                                 @Field("currency_id") Integer currency_id);

    /**
     * Extends setVehiclePrice with seller contact, deal location text and coordinates. lat and lng
     * are boxed, so a sale without a map position omits them, while isComand is a primitive sent
     * as is_public_maintenance_status on every call.
     */
    @FormUrlEncoded
    @POST("car/price/{id}")
    Call<List<CarPriceSetResponse>> setVehiclePriceNew(@Path("id") int personId,
                                                    @Field("price") int carPrice,
                                                    @Field("currency_id") Integer currency_id,
                                                    @Field("seller_phone") String contacts,
                                                    @Field("location_desc") String dealLocation,
                                                    @Field("lat") Double lat,
                                                    @Field("lng") Double lng,
                                                    @Field("is_public_maintenance_status") int isComand);

    @GET("cars/{vehicleId}/mileages")
    Call<List<MileageTimeline>> getMileageTimeline(@Path("vehicleId") Integer vehicleId);

    /**
     * The date string is sent as given and URL-encoded by Retrofit; a null date omits the key and
     * leaves only the vehicle path.
     */
    @GET("cars/{vehicleId}/mileage/approximate")
    Call<ApproximateMileageModel> mileageApproximate(@Path("vehicleId") Integer vehicleId,
                                                  @Query("date") String date);

    /**
     * PUT with a form body on mileage/{id}. value is a primitive int and always sent, while
     * datetime and notes are dropped when null, so passing null notes sends no notes field at all.
     */
    @FormUrlEncoded
    @PUT("mileage/{id}")
    Call<TimelineMileageEditResponse> editVehicleChecklistItemMileage(@Path("id") int id,
                                                                   @Field("value") int value,
                                                                   @Field("datetime") String datetime,
                                                                   @Field("notes") String notes);
    /**
     * Keyed by car_id in the form rather than by a mileage id in the path, posting to
     * mileage/by_date. It decodes into the same TimelineMileageEditResponse as the edit call.
     */
    @FormUrlEncoded
    @POST("mileage/by_date")
    Call<TimelineMileageEditResponse> createOrUpdateVehicleMileage(@Field("car_id") int carId,
                                                                @Field("value") int value,
                                                                @Field("datetime") String datetime,
                                                                @Field("notes") String notes);

    /**
     * DELETE on the same mileage/{id} resource that editVehicleChecklistItemMileage updates.
     */
    @DELETE("mileage/{id}")
    Call<BaseResponse> deleteVehicleChecklistItemMileage(@Path("id") int id);

    /**
     * Multipart expense with an optional receipt image. Non-RequestBody values such as currency_id
     * or total_sum pass through the converter, and null boxed values are skipped; categoryId is a
     * primitive and always sent. The fields QueryMap adds keys to the URL, not to the multipart
     * body, and a null map or a null key or value in it makes Retrofit throw.
     */
    @Multipart
    @POST("cars/{vehicleId}/expenses")
    Call<Receipt> createExpense(@Path("vehicleId") Integer vehicleId,
                             @Part("image\"; filename=\"pp.png") RequestBody image,
                             @Part("currency_id") Integer currencyId,
                             @Part("mileage") Integer mileage,
                             @Part("mileage_unit_id") Integer mileageUnitId,
                             @Part("date") String date,
                             @Part("user_id") Integer user_id,
                             @Part("car_id") Integer car_id,
                             @Part("dsb_id") Integer dsb_id,
                             @Part("total_sum") Double sum,
                             @Part("driving_budget_id") Integer budgetId,
                             @Part("driving_location_id") Integer locationId,
                             @Part("notes") String notes,
                             @Part("category_id") int categoryId,
                             @Part("is_repeatable") Integer isRepeatable,
                             @Part("period_unit") String periodUnit,
                             @Part("period_value") Integer periodValue,
                             @QueryMap Map<String, Object> fields);

    /**
     * Same layout as createExpense, but with income_category_id, which here is a boxed Integer and
     * so optional, and without the repeat period parts.
     */
    @Multipart
    @POST("cars/{vehicleId}/incomes")
    Call<Receipt> createIncome(@Path("vehicleId") Integer vehicleId,
                            @Part("image\"; filename=\"pp.png") RequestBody image,
                            @Part("currency_id") Integer currencyId,
                            @Part("mileage") Integer mileage,
                            @Part("mileage_unit_id") Integer mileageUnitId,
                            @Part("date") String date,
                            @Part("user_id") Integer user_id,
                            @Part("car_id") Integer car_id,
                            @Part("dsb_id") Integer dsb_id,
                            @Part("total_sum") Double sum,
                            @Part("driving_budget_id") Integer budgetId,
                            @Part("driving_location_id") Integer locationId,
                            @Part("notes") String notes,
                            @Part("income_category_id") Integer categoryId,
                            @QueryMap Map<String, Object> fields);

    /**
     * A POST that carries the intended verb in the _method part. The file and the crop value both
     * use the part name image: with a null file only the integer is sent under that name, and with
     * both present the body holds two image parts. complete is the only data part that
     * createExpense lacks.
     */
    @Multipart
    @POST("cars/{vehicleId}/expenses/{id}")
    Call<Receipt> updateExpense(@Path("vehicleId") Integer vehicleId,
                             @Path("id") int id,
                             @Part("image\"; filename=\"pp.png") RequestBody image,
                             @Part("image") Integer crop,
                             @Part("currency_id") Integer currencyId,
                             @Part("mileage") Integer mileage,
                             @Part("mileage_unit_id") Integer mileageUnitId,
                             @Part("date") String date,
                             @Part("user_id") Integer user_id,
                             @Part("car_id") Integer car_id,
                             @Part("dsb_id") Integer dsb_id,
                             @Part("total_sum") Double sum,
                             @Part("driving_budget_id") Integer budgetId,
                             @Part("driving_location_id") Integer locationId,
                             @Part("notes") String notes,
                             @Part("category_id") int categoryId,
                             @Part("is_repeatable") Integer isRepeatable,
                             @Part("period_unit") String periodUnit,
                             @Part("period_value") Integer periodValue,
                             @Part("complete") Integer complete,
                             @QueryMap Map<String, Object> fields,
                             @Part("_method") String method);

    /**
     * Mirrors updateExpense for incomes, without the repeat and complete parts. The fields
     * QueryMap again goes into the URL, under the same null rules.
     */
    @Multipart
    @POST("cars/{vehicleId}/incomes/{id}")
    Call<Receipt> updateIncome(@Path("vehicleId") Integer vehicleId,
                            @Path("id") int id,
                            @Part("image\"; filename=\"pp.png") RequestBody image,
                            @Part("image") Integer crop,
                            @Part("currency_id") Integer currencyId,
                            @Part("mileage") Integer mileage,
                            @Part("mileage_unit_id") Integer mileageUnitId,
                            @Part("date") String date,
                            @Part("user_id") Integer user_id,
                            @Part("car_id") Integer car_id,
                            @Part("dsb_id") Integer dsb_id,
                            @Part("total_sum") Double sum,
                            @Part("driving_budget_id") Integer budgetId,
                            @Part("driving_location_id") Integer locationId,
                            @Part("notes") String notes,
                            @Part("income_category_id") Integer categoryId,
                            @QueryMap Map<String, Object> fields,
                            @Part("_method") String method);

    /**
     * Both ids are boxed and fill the path, so a null vehicleId or id throws before sending. The
     * response is decoded as a Receipt.
     */
    @DELETE("cars/{vehicleId}/expenses/{id}")
    Call<Receipt> deleteExpense(@Path("vehicleId") Integer vehicleId,
                             @Path("id") Integer id);

    /**
     * Same shape as deleteExpense, on the incomes collection.
     */
    @DELETE("cars/{vehicleId}/incomes/{id}")
    Call<Receipt> deleteIncome(@Path("vehicleId") Integer vehicleId,
                            @Path("id") Integer id);

    /**
     * Pages by page number, not by offset. page is a primitive and always sent, and the request
     * carries no page-size key.
     */
    @GET("cars/{vehicleId}/tanks/{tankId}/fuelling")
    Call<List<FuellingModel>> getFuellingForTank(@Path("vehicleId") Integer vehicleId,
                                              @Path("tankId") Integer tankId,
                                              @Query("page") int page);

    /**
     * vehicleId and tankId are primitives while fuellingId is boxed, so only fuellingId can be
     * null, and a null there makes Retrofit throw because it fills the path.
     */
    @GET("cars/{vehicleId}/tanks/{tankId}/fuelling/{fuellingId}")
    Call<FuellingModel> getFuelling(@Path("vehicleId") int vehicleId,
                                 @Path("tankId") int tankId,
                                 @Path("fuellingId") Integer fuellingId,
                                 @Query("lang") String lang);

    /**
     * DELETE on the same path that getFuelling reads, with the same null rule for fuellingId.
     */
    @DELETE("cars/{vehicleId}/tanks/{tankId}/fuelling/{fuellingId}")
    Call<BaseResponse> deleteFuelling(@Path("vehicleId") int vehicleId,
                                   @Path("tankId") int tankId,
                                   @Path("fuellingId") Integer fuellingId);

    /**
     * Multipart update on the fuelling path, with the verb in the _method part. Each boxed value
     * is left out when null, so a null argument sends no part for that field. Like updateExpense,
     * it pairs the image file part with an integer crop part of the same name. Foreign-currency
     * price and total travel beside the base-currency ones.
     */
    @Multipart
    @POST("cars/{vehicleId}/tanks/{tankId}/fuelling/{fuellingId}")
    Call<BaseResponse> updateFuelling(@Path("vehicleId") int vehicleId,
                                   @Path("tankId") int tankId,
                                   @Path("fuellingId") Integer fuellingId,
                                   @Part("datetime") String datetime,
                                   @Part("fuelling_volume") Double fuelling_volume,
                                   @Part("price_per_unit") Double price_per_unit,
                                   @Part("currency_id") Integer currency_id_per,
                                   @Part("total") Double total,
                                   @Part("mileage") Integer mileage,
                                   @Part("notes") String notes,
                                   @Part("is_missed_fuelling") Integer isMissedFuelling,
                                   @Part("driving_budget_id") Integer driving_budget_id,
                                   @Part("fuel_mark_id") Integer fuel_mark_id,
                                   @Part("driving_cycle_id") Integer driving_cycle_id,
                                   @Part("fullness_rate") Integer fullness_rate,
                                   @Part("driving_location_id") Integer driving_location_id,
                                   @Part("mileage_unit_id") Integer mileage_unit_id,
                                   @Part("image\"; filename=\"pp.png") RequestBody image,
                                   @Part("image") Integer crop,
                                   @Part("charging_time") Float charging_time,
                                   @Part("_method") String method,
                                   @Part("foreign_currency_id") Integer foreign_currency_id,
                                   @Part("price_per_unit_foreign_currency") Double price_per_unit_foreign_currency,
                                   @Part("foreign_total") Double foreign_total);



    /**
     * Creates a fuelling under the tank in the path with the same data parts as updateFuelling,
     * minus _method and crop. charging_time is a boxed Float and is omitted when null.
     */
    @Multipart
    @POST("cars/{vehicleId}/tanks/{tankId}/fuelling")
    Call<BaseResponse> createFuelling(@Path("vehicleId") int vehicleId,
                                   @Path("tankId") int tankId,
                                   @Part("datetime") String datetime,
                                   @Part("fuelling_volume") Double fuelling_volume,
                                   @Part("price_per_unit") Double price_per_unit,
                                   @Part("currency_id") Integer currency_id_per,
                                   @Part("total") Double total,
                                   @Part("mileage") Integer mileage,
                                   @Part("notes") String notes,
                                   @Part("is_missed_fuelling") Integer isMissedFuelling,
                                   @Part("driving_budget_id") Integer driving_budget_id,
                                   @Part("fuel_mark_id") Integer fuel_mark_id,
                                   @Part("driving_cycle_id") Integer driving_cycle_id,
                                   @Part("fullness_rate") Integer fullness_rate,
                                   @Part("driving_location_id") Integer driving_location_id,
                                   @Part("mileage_unit_id") Integer mileage_unit_id,
                                   @Part("image\"; filename=\"pp.png") RequestBody image,
                                   @Part("charging_time") Float charging_time,
                                   @Part("foreign_currency_id") Integer foreign_currency_id,
                                   @Part("price_per_unit_foreign_currency") Double price_per_unit_foreign_currency,
                                   @Part("foreign_total") Double foreign_total);

    /**
     * Expenses and incomes timelines decode into the same IncomesModelItem list type and page by a
     * primitive page number.
     */
    @GET("cars/{vehicleId}/expenses")
    Call<List<IncomesModelItem>> getExpensesTimeline(@Path("vehicleId") Integer vehicleId,
                                                  @Query("page") int page);

    @GET("cars/{vehicleId}/incomes")
    Call<List<IncomesModelItem>> getIncomesTimeline(@Path("vehicleId") Integer vehicleId,
                                                 @Query("page") int page);

    /**
     * The two category catalogs use different element types: incomes use Category and invoice
     * categories use CategoryExpenses, both from the servicehistory model filter package.
     */
    @GET("incomes/categories")
    Call<List<Category>> getIncomeCategories(@Query("lang") String lang);

    @GET("dsb/invoices/categories")
    Call<List<CategoryExpenses>> getInvoiceCategories(@Query("lang") String lang);

    /**
     * Fetches one entry as a Receipt, the same type that the create, update and delete calls
     * return.
     */
    @GET("cars/{vehicleId}/incomes/{id}")
    Call<Receipt> getIncome(@Path("vehicleId") Integer vehicleId,
                         @Path("id") int id,
                         @Query("lang") String lang);

    @GET("cars/{vehicleId}/expenses/{id}")
    Call<Receipt> getExpense(@Path("vehicleId") Integer vehicleId,
                          @Path("id") int id,
                          @Query("lang") String lang);

    /**
     * Capacity units come from units/fuel as CatalogUnit, while mileage units use a separate
     * CatalogUnitMileage type; each unit and period catalog takes only lang.
     */
    @GET("units/fuel")
    Call<List<CatalogUnit>> getCapacityUnits(@Query("lang") String lang);

    @GET("periods/units")
    Call<List<PeriodUnit>> getPeriodUnits(@Query("lang") String lang);

    @GET("units/mileage")
    Call<List<CatalogUnitMileage>> getMileageUnits(@Query("lang") String lang);

    @GET("fuel/marks")
    Call<List<FuelMark>> getCatalogFuelMarks(@Query("lang") String lang);

    /**
     * Form fields for a new fuel mark. fuel_type_id is boxed and omitted when null. updateFuelMark
     * below sends the same three fields by PATCH with the mark id in the path.
     */
    @FormUrlEncoded
    @POST("fuel/marks")
    Call<FuelMark> createFuelMark(@Field("fuel_type_id") Integer fuel_type_id,
                               @Field("name") String name,
                               @Field("description") String description);

    @FormUrlEncoded
    @PATCH("fuel/marks/{markId}")
    Call<FuelMark> updateFuelMark(@Path("markId") int markId,
                               @Field("fuel_type_id") Integer fuel_type_id,
                               @Field("name") String name,
                               @Field("description") String description);

    @DELETE("fuel/marks/{markId}")
    Call<BaseResponse> deleteFuelMark(@Path("markId") int markId);


    @GET("driving/cycles")
    Call<List<DrivingCycle>> getCatalogDrivingCycles(@Query("lang") String lang);

    /**
     * Unlike the other catalogs, this one pages: page and limit are primitives and always present,
     * so page 2 with limit 50 adds page=2&limit=50.
     */
    @GET("driving/locations")
    Call<List<DrivingLocation>> getCatalogLocations(@Query("lang") String lang,
                                                 @Query("page") int page,
                                                 @Query("limit") int limit);



    /**
     * The POST and Multipart annotations are read together, so their order here has no effect.
     * Image and video file parts are each omitted when their RequestBody is null. isPrivate, lat,
     * lng and zoom are primitives and always sent, so every post carries some coordinates,
     * whatever the caller passes. tags becomes one tags[] part per element.
     */
    @POST("createPost")
    @Multipart
    Call<BaseResponse> createPost(@Part("car_id") RequestBody carId,
                               @Part("content_type") RequestBody photoType,
                               @Part("image\"; filename=\"pp.png") RequestBody image,
                               @Part("video_file\"; filename=\"video_file.mp4") RequestBody video_file,
                               @Part("caption") RequestBody postTitle,
                               @Part("location_id") RequestBody locationId,
                               @Part("mileage") RequestBody mileage,
                               @Part("expenses") RequestBody expenses,
                               @Part("duration") RequestBody postDuration,
                               @Part("private") int isPrivate,
                               @Part("private_exp_date") RequestBody postDurationPrivate,
                               @Part("video") RequestBody video,
                               @Part("lat") double lat,
                               @Part("lng") double lng,
                               @Part("zoom") int zoom,
                               @Part("tags[]") int[] tags);

    /**
     * getPlugins and getPluginsForDb read the same plugins endpoint with the same lang key, but
     * decode into different element types, Plugin here and PluginModel there.
     */
    @GET("plugins")
    Call<List<Plugin>> getPlugins(@Query("lang") String lang);

    /**
     * Both ids go in the path and transaction_id in the query. A null transactionId leaves the key
     * out, while a null vehicle or plugin id throws.
     */
    @POST("cars/{vehicleId}/plugins/{pluginId}/activate")
    Call<PluginsJson> activatePlugin(@Path("vehicleId") Integer vehicle_id,
                                  @Path("pluginId") Integer plugin_id,
                                  @Query("transaction_id") String transactionId);

    @GET("plugins")
    Call<List<PluginModel>> getPluginsForDb(@Query("lang") String lang);

    /**
     * company_id is boxed and omitted when null, which leaves the form empty.
     */
    @FormUrlEncoded
    @POST("channels/{channelId}/partners/store")
    Call<BaseResponse> addPartner(@Path("channelId") int channelId,
                               @Field("company_id") Integer company_id);

    /**
     * Declares a concrete ArrayList of CompanyModel as the result rather than a List.
     */
    @GET("channels/{id}/partners")
    Call<ArrayList<CompanyModel>> getPartnersForChannel(@Path("id") int channelId);

    /**
     * A POST to channels/{id} with the verb in the _method part. It sends name and the isArchived
     * flag, a primitive boolean that goes through the converter on every call.
     */
    @Multipart
    @POST("channels/{id}")
    Call<BaseResponse> archiveEvent(@Path("id") int id,
                                 @Part("_method") String method,
                                 @Part("name") String name,
                                 @Part("isArchived") boolean isArchived);

    /**
     * Full edit of an event channel. channel_date is a primitive long and is always sent, while
     * boxed ints such as antispam or parent_id drop out when null.
     */
    @Multipart
    @POST("channels/{id}")
    Call<BaseResponse> updateEventChannel(@Path("id") int id,
                                       @Part("_method") String method,
                                       @Part("logo\"; filename=\"pp.png") RequestBody channelImage,
                                       @Part("title_name") String title_name,
                                       @Part("name") String channelName,
                                       @Part("description") String description,
                                       @Part("channel_date") long date,
                                       @Part("isArchived") boolean isArchived,
                                       @Part("cars[]") int[] cars,
                                       @Part("locations[]") int[] locations,
                                       @Part("antispam") Integer antispam,
                                       @Part("channel_type") String channelType,
                                       @Part("parent_id") Integer parent_id,
                                       @Part("about") String about,
                                       @Part("rules") String rules,
                                       @Part("do_not_allow_companies") Integer do_not_allow_companies,
                                       @Part("is_private") boolean is_private,
                                       @Part("read_only") Integer readOnly);

    /**
     * Same as updateEventChannel without description, about and rules. Passing null strings to
     * updateEventChannel leaves those parts out as well, since null parts are skipped.
     */
    @Multipart
    @POST("channels/{id}")
    Call<BaseResponse> updateEventChannelWithoutCaption(@Path("id") int id,
                                                     @Part("_method") String method,
                                                     @Part("logo\"; filename=\"pp.png") RequestBody channelImage,
                                                     @Part("title_name") String title_name,
                                                     @Part("name") String channelName,
                                                     @Part("channel_date") long date,
                                                     @Part("isArchived") boolean isArchived,
                                                     @Part("cars[]") int[] cars,
                                                     @Part("locations[]") int[] locations,
                                                     @Part("antispam") Integer antispam,
                                                     @Part("channel_type") String channelType,
                                                     @Part("parent_id") Integer parent_id,
                                                     @Part("do_not_allow_companies") Integer do_not_allow_companies,
                                                     @Part("is_private") boolean is_private,
                                                     @Part("read_only") Integer readOnly);

    /**
     * Like updateEventChannel, plus the telegram_channel_sharing flag and name. The flag is a
     * primitive boolean, so every update states it.
     */
    @Multipart
    @POST("channels/{id}")
    Call<BaseResponse> updateChannel(@Path("id") int id,
                                  @Part("_method") String method,
                                  @Part("logo\"; filename=\"pp.png") RequestBody channelImage,
                                  @Part("title_name") String title_name,
                                  @Part("name") String channelName,
                                  @Part("channel_date") long date,
                                  @Part("description") String description,
                                  @Part("isArchived") boolean isArchived,
                                  @Part("cars[]") int[] cars,
                                  @Part("locations[]") int[] locations,
                                  @Part("antispam") Integer antispam,
                                  @Part("channel_type") String channelType,
                                  @Part("parent_id") Integer parent_id,
                                  @Part("about") String about,
                                  @Part("rules") String rules,
                                  @Part("telegram_channel_sharing") boolean telegramChannelSharing,
                                  @Part("telegram_channel_name") String telegramChannelName,
                                  @Part("do_not_allow_companies") Integer do_not_allow_companies,
                                  @Part("is_private") boolean is_private,
                                  @Part("read_only") Integer readOnly);

    /**
     * Sends the title_name argument under the name key, together with the telegram_channel_delete
     * flag, through the same POST that carries its verb in _method.
     */
    @Multipart
    @POST("channels/{id}")
    Call<BaseResponse> deleteTelegramChannel(@Path("id") int id,
                                          @Part("_method") String method,
                                          @Part("name") String title_name,
                                          @Part("telegram_channel_delete") boolean telegramChannelDelete);
    /**
     * updateChannel without description, about and rules; the telegram sharing flag is still
     * always sent.
     */
    @Multipart
    @POST("channels/{id}")
    Call<BaseResponse> updateChannelWithoutCaption(@Path("id") int id,
                                                @Part("_method") String method,
                                                @Part("logo\"; filename=\"pp.png") RequestBody channelImage,
                                                @Part("title_name") String title_name,
                                                @Part("name") String channelName,
                                                @Part("channel_date") long date,
                                                @Part("isArchived") boolean isArchived,
                                                @Part("cars[]") int[] cars,
                                                @Part("locations[]") int[] locations,
                                                @Part("antispam") Integer antispam,
                                                @Part("channel_type") String channelType,
                                                @Part("parent_id") Integer parent_id,
                                                @Part("telegram_channel_sharing") boolean telegramChannelSharing,
                                                @Part("telegram_channel_name") String telegramChannelName,
                                                @Part("do_not_allow_companies") Integer do_not_allow_companies,
                                                @Part("is_private") boolean is_private,
                                                @Part("read_only") Integer readOnly);

    /**
     * mute is a primitive boolean sent as true or false in the form, so one call covers both
     * states.
     */
    @FormUrlEncoded
    @POST("channels/mute")
    Call<BaseResponse> muteChannel(@Field("channel_id") int channelId,
                                @Field("mute") boolean mute);



    /**
     * Posts into the channel in the path, with superchannel_id as a RequestBody part. The four
     * variants after it drop the caption, the parent or both; because those are RequestBody parts,
     * passing null here has the same effect on the body.
     */
    @Multipart
    @POST("channels/createPost/{id}")
    Call<BaseResponse> createChannelPost(@Path("id") int id,
                                      @Part("superchannel_id") RequestBody superchannelId,
                                      @Part("content_type") RequestBody photoType,
                                      @Part("image\"; filename=\"pp.png") RequestBody image,
                                      @Part("video_file\"; filename=\"video_file.mp4") RequestBody video_file,
                                      @Part("caption") RequestBody postTitle,
                                      @Part("mileage") RequestBody mileage,
                                      @Part("expenses") RequestBody expenses,
                                      @Part("duration") RequestBody postDuration,
                                      @Part("private") int isPrivate,
                                      @Part("private_exp_date") RequestBody postDurationPrivate,
                                      @Part("video") RequestBody video,
                                      @Part("lat") double lat,
                                      @Part("lng") double lng,
                                      @Part("zoom") int zoom,
                                      @Part("tags[]") int[] tags);

    /**
     * createChannelPost without the caption part.
     */
    @Multipart
    @POST("channels/createPost/{id}")
    Call<BaseResponse> createChannelPostWithoutCaption(@Path("id") int id,
                                                    @Part("superchannel_id") RequestBody superchannelId,
                                                    @Part("content_type") RequestBody photoType,
                                                    @Part("image\"; filename=\"pp.png") RequestBody image,
                                                    @Part("video_file\"; filename=\"video_file.mp4") RequestBody video_file,
                                                    @Part("mileage") RequestBody mileage,
                                                    @Part("expenses") RequestBody expenses,
                                                    @Part("duration") RequestBody postDuration,
                                                    @Part("private") int isPrivate,
                                                    @Part("private_exp_date") RequestBody postDurationPrivate,
                                                    @Part("video") RequestBody video,
                                                    @Part("lat") double lat,
                                                    @Part("lng") double lng,
                                                    @Part("zoom") int zoom,
                                                    @Part("tags[]") int[] tags);

    /**
     * createChannelPost without the superchannel_id part.
     */
    @Multipart
    @POST("channels/createPost/{id}")
    Call<BaseResponse> createChannelPostWithoutParent(@Path("id") int id,
                                                   @Part("content_type") RequestBody photoType,
                                                   @Part("image\"; filename=\"pp.png") RequestBody image,
                                                   @Part("video_file\"; filename=\"video_file.mp4") RequestBody video_file,
                                                   @Part("caption") RequestBody postTitle,
                                                   @Part("mileage") RequestBody mileage,
                                                   @Part("expenses") RequestBody expenses,
                                                   @Part("duration") RequestBody postDuration,
                                                   @Part("private") int isPrivate,
                                                   @Part("private_exp_date") RequestBody postDurationPrivate,
                                                   @Part("video") RequestBody video,
                                                   @Part("lat") double lat,
                                                   @Part("lng") double lng,
                                                   @Part("zoom") int zoom,
                                                   @Part("tags[]") int[] tags);
    /**
     * Lacks both caption and superchannel_id, and lists video_file before image, so in the
     * multipart body the video part comes before the image part, the reverse of its siblings.
     */
    @Multipart
    @POST("channels/createPost/{id}")
    Call<BaseResponse> createChannelPostWithoutCaptionWithoutParent(@Path("id") int id,
                                                                 @Part("content_type") RequestBody photoType,
                                                                 @Part("video_file\"; filename=\"video_file.mp4") RequestBody video_file,
                                                                 @Part("image\"; filename=\"pp.png") RequestBody image,
                                                                 @Part("mileage") RequestBody mileage,
                                                                 @Part("expenses") RequestBody expenses,
                                                                 @Part("duration") RequestBody postDuration,
                                                                 @Part("private") int isPrivate,
                                                                 @Part("private_exp_date") RequestBody postDurationPrivate,
                                                                 @Part("video") RequestBody video,
                                                                 @Part("lat") double lat,
                                                                 @Part("lng") double lng,
                                                                 @Part("zoom") int zoom,
                                                                 @Part("tags[]") int[] tags);


    /**
     * The only channel post variant with a boxed Integer channel id and boxed private, lat, lng
     * and zoom. Those four can be null and are then omitted, whereas a null id throws because it
     * fills the path.
     */
    @Multipart
    @POST("channels/createPost/{id}")
    Call<BaseResponse> createChannelPostWithAllParam(@Path("id") Integer id,
                                                  @Part("superchannel_id") RequestBody superchannelId,
                                                  @Part("content_type") RequestBody photoType,
                                                  @Part("image\"; filename=\"pp.png") RequestBody image,
                                                  @Part("video_file\"; filename=\"video_file.mp4") RequestBody video_file,
                                                  @Part("caption") RequestBody postTitle,
                                                  @Part("mileage") RequestBody mileage,
                                                  @Part("expenses") RequestBody expenses,
                                                  @Part("duration") RequestBody postDuration,
                                                  @Part("private") Integer isPrivate,
                                                  @Part("private_exp_date") RequestBody postDurationPrivate,
                                                  @Part("video") RequestBody video,
                                                  @Part("lat") Double lat,
                                                  @Part("lng") Double lng,
                                                  @Part("zoom") Integer zoom,
                                                  @Part("tags[]") int[] tags);

    /**
     * The title_name key is filled by titleName, and the name key by name. The
     * logo part comes last here but first in createChannelWithoutCaption and askCreateChannel.
     * channel_date is a Long and may be null.
     */
    @Multipart
    @POST("channels")
    Call<ChannelCreatedResponse> createChannel(@Part("title_name") String titleName,
                                            @Part("name") String name,
                                            @Part("description") String description,
                                            @Part("cars[]") int[] cars,
                                            @Part("locations[]") int[] locations,
                                            @Part("logbook_id") Integer logbookIds,
                                            @Part("antispam") Integer antispam,
                                            @Part("channel_type") String channel_type,
                                            @Part("parent_id") Integer parent_id,
                                            @Part("channel_date") Long channel_date,
                                            @Part("rules") String rules,
                                            @Part("telegram_channel_sharing") boolean telegramChannelSharing,
                                            @Part("telegram_channel_name") String telegramChannelName,
                                            @Part("do_not_allow_companies") Integer doNotAllowCompanies,
                                            @Part("is_private") boolean isPrivate,
                                            @Part("read_only") Integer readOnly,
                                            @Part("logo\"; filename=\"pp.png") RequestBody image);

    /**
     * Starts with the logo and a video_file part and has no description, about, telegram or
     * is_private parts. channel_date is a boxed Long and is dropped when null.
     */
    @Multipart
    @POST("channels")
    Call<ChannelCreatedResponse> createChannelWithoutCaption(@Part("logo\"; filename=\"pp.png") RequestBody image,
                                                          @Part("video_file\"; filename=\"video_file.mp4") RequestBody video_file,
                                                          @Part("title_name") String title_name,
                                                          @Part("name") String name,
                                                          @Part("cars[]") int[] cars,
                                                          @Part("locations[]") int[] locations,
                                                          @Part("logbook_id") Integer logbook_id,
                                                          @Part("antispam") Integer antispam,
                                                          @Part("channel_type") String channel_type,
                                                          @Part("parent_id") Integer parent_id,
                                                          @Part("channel_date") Long channel_date,
                                                          @Part("rules") String rules,
                                                          @Part("do_not_allow_companies") Integer do_not_allow_companies,
                                                          @Part("read_only") Integer readOnly);

    /**
     * Both ids go in the path, and the POST carries an empty body.
     */
    @POST("channels/{channelId}/memberVehicle/{carId}/update")
    Call<BaseResponse> updateVehicle(@Path("channelId") int channelId,
                                  @Path("carId") int carId);

    @GET("getChannelLocation")
    Call<LocatinsModel> getChannelLocation(@Query("channel_id") int channelId);

    /**
     * Edits a post by id with the same parts as createPost minus car_id, content_type and
     * video_file. Null RequestBody parts are skipped, while the primitive private, lat, lng and
     * zoom are always present.
     */
    @Multipart
    @POST("updatePost/{id}")
    Call<BaseResponse> updatePost(
            @Path("id") int postId,
            @Part("image\"; filename=\"pp.png") RequestBody image,
            @Part("caption") RequestBody postTitle,
            @Part("location_id") RequestBody locationId,
            @Part("mileage") RequestBody mileage,
            @Part("expenses") RequestBody expenses,
            @Part("duration") RequestBody postDuration,
            @Part("private") int isPrivate,
            @Part("private_exp_date") RequestBody postDurationPrivate,
            @Part("video") RequestBody video,
            @Part("lat") double lat,
            @Part("lng") double lng,
            @Part("zoom") int zoom,
            @Part("tags[]") int[] tags);

    @GET("getPost/{id}")
    Call<PostModel> getPost(@Path("id") int id);

    /**
     * Home feed paged with take and offset rather than limit; filter is dropped when null.
     */
    @GET("home")
    Call<List<PostModel>> getPosts(@Query("take") int take,
                                @Query("offset") int offset,
                                @Query("filter") String filter);

    /**
     * Both getPostsByQuery overloads post to search. This one sends only the paging fields, while
     * the next adds repeated cars[] and locations[] fields; passing null arrays to the second
     * builds the same form as this one.
     */
    @FormUrlEncoded
    @POST("search")
    Call<List<PostModel>> getPostsByQuery(@Field("limit") int limit,
                                       @Field("offset") int offset);

    @FormUrlEncoded
    @POST("search")
    Call<List<PostModel>> getPostsByQuery(@Field("cars[]") int[] carIds,
                                       @Field("locations[]") int[] locationIds,
                                       @Field("limit") int limit,
                                       @Field("offset") int offset);

    /**
     * Same fields as the filtered getPostsByQuery, sent to search/companies instead.
     */
    @FormUrlEncoded
    @POST("search/companies")
    Call<List<PostModel>> getServicesPostByQuery(@Field("cars[]") int[] carIds,
                                              @Field("locations[]") int[] locationIds,
                                              @Field("limit") int limit,
                                              @Field("offset") int offset);


    /**
     * Top-level comment on the post in the path. makeReply posts to the same makeComment path,
     * with its commentId argument in the path and its postId argument in parent_id.
     */
    @FormUrlEncoded
    @POST("makeComment/{id}")
    Call<CommentModel> makeComment(
            @Path("id") int postId,
            @Field("body") String message);

    /**
     * Comments on the question given by parent_id. The attached video uses the part name video,
     * not video_file, while its file name stays video_file.mp4.
     */
    @Multipart
    @POST("dsb/comments")
    Call<QuestionsCommentModel> makeDsbQuestionComment(
            @Part("parent_id") int parentId,
            @Part("user_id") int userId,
            @Part("body") String comment,
            @Part("image\"; filename=\"pp.png") RequestBody profileImage,
            @Part("video\"; filename=\"video_file.mp4") RequestBody video_file);

    @FormUrlEncoded
    @POST("makeComment/{id}")
    Call<ReplyModel> makeReply(
            @Path("id") int commentId,
            @Field("parent_id") int postId,
            @Field("body") String message);


    /**
     * Both ids are primitives and always present in the form.
     */
    @FormUrlEncoded
    @POST("setGroup")
    Call<BaseResponse> setGroupId(@Field("car_id") int carId,
                               @Field("group_id") int groupId);

    @GET("getComments/{id}")
    Call<List<CommentModel>> getComments(@Path("id") int id);

    @GET("getGallery/{id}")
    Call<GalleryResponse> getLogbookImages(@Path("id") int id);

    @POST("selectInGallery/{id}")
    Call<BaseResponse> selectImageAsCover(@Path("id") int id);

    @DELETE("deleteFromGallery/{id}")
    Call<BaseResponse> removeImage(@Path("id") int id);

    /**
     * The profileImage argument is sent as the image part, with the fixed file name pp.png, into
     * the gallery whose id fills the path.
     */
    @Multipart
    @POST("addToGallery/{id}")
    Call<AddImageResponse> addImage(@Path("id") int id,
                                 @Part("image\"; filename=\"pp.png") RequestBody profileImage);

    /**
     * removePost and deletePostById build identical DELETE post/{id} requests.
     */
    @DELETE("post/{id}")
    Call<BaseResponse> removePost(@Path("id") int id);

    /**
     * The editCar/{id} path is read with GET and decoded into CarModel, while getCarByIdNew reads
     * getCar/{id} into CarModelFull, so the method named getCar does not use the getCar path.
     */
    @GET("editCar/{id}")
    Call<CarModel> getCar(@Path("id") int id);

    @GET("getCar/{id}")
    Call<CarModelFull> getCarByIdNew(@Path("id") int id);

    /**
     * likePost, heatUpComment, dislikePost, dislikeComment and heatUpReview are POSTs without a
     * body that all decode into HeatUpResponse, so posts, comments and reviews share one result
     * type.
     */
    @POST("heatUpPost/{id}")
    Call<HeatUpResponse> likePost(@Path("id") int id);

    @DELETE("post/{id}")
    Call<BaseResponse> deletePostById(@Path("id") int id);

    @POST("heatUpComment/{id}")
    Call<HeatUpResponse> heatUpComment(@Path("id") int id);


    @DELETE("comment/{id}")
    Call<BaseResponse> deleteComment(@Path("id") int id);

    @POST("dislikePost/{id}")
    Call<HeatUpResponse> dislikePost(@Path("id") int id);

    @POST("dislikeComment/{id}")
    Call<HeatUpResponse> dislikeComment(@Path("id") int id);

    @POST("companies/review/heatUp/{id}")
    Call<HeatUpResponse> heatUpReview(@Path("id") int id);

    /**
     * take and offset page the user list; both are primitives and always sent.
     */
    @GET("heatUpUserPost/{id}")
    Call<HeatUpUserListResponse> getHeatUpPostUsers(@Path("id") int id,
                                                 @Query("take") int take,
                                                 @Query("offset") int offset);

    /**
     * chars filters by text and is dropped when null. A getFollowers overload below takes no user
     * id and reads the bare getFollowers path.
     */
    @GET("getFollowings/{id}")
    Call<FollowersResponse> getFollowings(@Path("id") int id,
                                       @Query("chars") String chars,
                                       @Query("limit") int limit,
                                       @Query("offset") int offset);

    @GET("getFollowers/{id}")
    Call<FollowersResponse> getFollowers(@Path("id") int id,
                                      @Query("chars") String chars,
                                      @Query("limit") int limit,
                                      @Query("offset") int offset);

    /**
     * Same getFollowers/{id} path as the paged overload but without chars, limit or offset,
     * decoded into FollowersListResponse.
     */
    @GET("getFollowers/{id}")
    Call<FollowersListResponse> getFollowersList(@Path("id") int id);

    @GET("getFollowers")
    Call<FollowersResponse> getFollowers(@Query("chars") String chars,
                                      @Query("limit") int limit,
                                      @Query("offset") int offset);

    @GET("companies/get")
    Call<CompanyListResponse> getCompanies();

    /**
     * Sends three repeated array keys. A null name, lat or lng is left out, so a search without
     * coordinates carries no lat or lng keys.
     */
    @GET("companies/get")
    Call<CompanyListResponse> getCompaniesByQuery(@Query("cars[]") int[] carIds,
                                               @Query("locations[]") int[] locationIds,
                                               @Query("services[]") int[] serviceIds,
                                               @Query("name") String name,
                                               @Query("limit") int limit,
                                               @Query("offset") int offset,
                                               @Query("lat") Double lat,
                                               @Query("lng") Double lng);


    /**
     * Adds distance as a boxed Integer, so it is omitted when null, unlike getPartnersWorkshops,
     * where distance is a primitive and always sent.
     */
    @GET("companies/collect")
    Call<CompanyListResponse> getWorkshops(@Query("cars[]") int[] carIds,
                                        @Query("locations[]") int[] locationIds,
                                        @Query("services[]") int[] serviceIds,
                                        @Query("name") String name,
                                        @Query("limit") int limit,
                                        @Query("offset") int offset,
                                        @Query("distance") Integer distance,
                                        @Query("lat") Double lat,
                                        @Query("lng") Double lng);

    /**
     * limit is always sent; a null lat or lng is left out of the query.
     */
    @GET("companies/search_one")
    Call<CompanyResponse> getWorkshopByName(@Query("name") String name,
                                         @Query("limit") int limit,
                                         @Query("lat") Double lat,
                                         @Query("lng") Double lng);

    @GET("companies/show/{id}")
    Call<CompanyResponse> getCompany(@Path("id") int id);

    /**
     * Every non-file value, the cars[] and services[] arrays included, goes through the converter
     * as its own part, one part per array element. lat, lng, zoom and location_id are primitives
     * and always present. work_days_hours is a single string that the caller must build.
     */
    @Multipart
    @POST("companies/create")
    Call<BaseResponse> createCompany(@Part("name") String name,
                                  @Part("link_name") String linkName,
                                  @Part("location_id") int locationId,
                                  @Part("description") String description,
                                  @Part("lat") double lat,
                                  @Part("lng") double lng,
                                  @Part("zoom") int zoom,
                                  @Part("phone") String phone,
                                  @Part("address") String address,
                                  @Part("website") String website,
                                  @Part("email") String email,
                                  @Part("youtube") String youtube,
                                  @Part("instagram") String instagram,
                                  @Part("telegram") String telegram,
                                  @Part("cars[]") int[] cars,
                                  @Part("services[]") int[] services,
                                  @Part("work_days_hours") String workDaysHours,
                                  @Part("avatar\"; filename=\"pp.png") RequestBody avatar);

    /**
     * Same parts as createCompany, with the company id in the path.
     */
    @Multipart
    @POST("companies/update/{id}")
    Call<BaseResponse> updateCompany(@Path("id") int id,
                                  @Part("name") String name,
                                  @Part("link_name") String linkName,
                                  @Part("location_id") int locationId,
                                  @Part("description") String description,
                                  @Part("lat") double lat,
                                  @Part("lng") double lng,
                                  @Part("zoom") int zoom,
                                  @Part("phone") String phone,
                                  @Part("address") String address,
                                  @Part("website") String website,
                                  @Part("email") String email,
                                  @Part("youtube") String youtube,
                                  @Part("instagram") String instagram,
                                  @Part("telegram") String telegram,
                                  @Part("cars[]") int[] cars,
                                  @Part("services[]") int[] services,
                                  @Part("work_days_hours") String workDaysHours,
                                  @Part("avatar\"; filename=\"pp.png") RequestBody avatar);

    @DELETE("companies/delete/{id}")
    Call<BaseResponse> deleteCompany(@Path("id") int id);

    /**
     * isClaimed is a boxed Boolean and omitted when null, while the claim code is an int and
     * always sent. All values ride in the query string of a POST with an empty body.
     */
    @POST("companies/{id}/claim")
    Call<IsClaimedResponse> claimCompany(@Path("id") int id,
                                      @Query("is_claimed") Boolean isClaimed,
                                      @Query("company_claim_code") int claimCode);

    /**
     * Same media and metadata parts as createChannelPostWithoutParent, sent to the company's
     * createPost path.
     */
    @Multipart
    @POST("companies/createPost/{id}")
    Call<BaseResponse> createServicePost(@Path("id") int id,
                                      @Part("content_type") RequestBody photoType,
                                      @Part("image\"; filename=\"pp.png") RequestBody image,
                                      @Part("video_file\"; filename=\"video_file.mp4") RequestBody video_file,
                                      @Part("caption") RequestBody postTitle,
                                      @Part("mileage") RequestBody mileage,
                                      @Part("expenses") RequestBody expenses,
                                      @Part("duration") RequestBody postDuration,
                                      @Part("private") int isPrivate,
                                      @Part("private_exp_date") RequestBody postDurationPrivate,
                                      @Part("video") RequestBody video,
                                      @Part("lat") double lat,
                                      @Part("lng") double lng,
                                      @Part("zoom") int zoom,
                                      @Part("tags[]") int[] tags);

    @GET("companies/getPosts/{id}")
    Call<List<PostModel>> getCompanyPosts(@Path("id") int id,
                                       @Query("limit") int limit,
                                       @Query("offset") int offset);

    /**
     * Parent services for a company come with a lang key. Child types for one parent come through
     * getServiceTypesByCompanyId, whose type argument fills parent_id.
     */
    @GET("companies/services/get/parent/{id}")
    Call<ServiceListResponse> getServiceListByCompanyId(@Path("id") int id,
                                                     @Query("lang") String lang);

    @GET("companies/services/get/child/{id}")
    Call<ServiceTypeResponse> getServiceTypesByCompanyId(@Path("id") int id,
                                                      @Query("parent_id") int type);

    @GET("cars/{vehicleId}/channels/recommended")
    Call<List<ChannelModel>> getChannelsRecommendedForVehicle(@Path("vehicleId") Integer vehicleId,
                                                           @Query("lang") String lang);

    /**
     * Service catalogs without a company: getServiceTypes reads getChildServices with the parent
     * id in the path, and getServiceList reads getParentServices.
     */
    @GET("getChildServices/{parent_id}")
    Call<ServiceTypeResponse> getServiceTypes(@Path("parent_id") int parentId);

    @GET("getParentServices")
    Call<ServiceListResponse> getServiceList();

    /**
     * Adds a user id and a role to the company in the path; role is dropped from the form when
     * null.
     */
    @FormUrlEncoded
    @POST("companies/join/{id}")
    Call<BaseResponse> joinCompany(
            @Path("id") int id,
            @Field("user_id") int userId,
            @Field("role") String role);

    /**
     * Four calls post to channels/join/{id}. With logbook_id they decode FollowResponse here or
     * CreateChannelCheckResponse in askJoinToChannel, with company_id they decode FollowResponse,
     * and unfollowChannel sends no fields at all, so these requests differ only in body and result
     * type.
     */
    @FormUrlEncoded
    @POST("channels/join/{id}")
    Call<FollowResponse> joinToChannel(@Path("id") int id,
                                    @Field("logbook_id") int logbookId);

    /**
     * PATCH with no form body; the channel id in the path is the only input.
     */
    @PATCH("channels/toggleMember/{id}")
    Call<FollowResponse> toggleMember(@Path("id") int id);

    @FormUrlEncoded
    @POST("channels/join/{id}")
    Call<FollowResponse> joinToChannelAsCompany(@Path("id") int id,
                                             @Field("company_id") int companyId);

    @FormUrlEncoded
    @POST("channels/join/{id}")
    Call<CreateChannelCheckResponse> askJoinToChannel(@Path("id") int id,
                                                   @Field("logbook_id") int logbookId);

    /**
     * Retrofit sends an empty body for this POST because it declares no fields.
     */
    @POST("channels/join/{id}")
    Call<FollowResponse> unfollowChannel(@Path("id") int id);

    /**
     * car_id is the form field and the channel id fills the path, even though the path parameter
     * comes second in the argument list.
     */
    @FormUrlEncoded
    @POST("channels/joinChannelCar/{id}")
    Call<BaseResponse> addUserToChannel(@Field("car_id") int carId,
                                     @Path("id") int id);

    /**
     * Posts to channels like createChannel, but decodes CreateChannelCheckResponse and sends no
     * logbook_id, channel_date or telegram parts. is_private is a primitive boolean and is always
     * included.
     */
    @Multipart
    @POST("channels")
    Call<CreateChannelCheckResponse> askCreateChannel(@Part("logo\"; filename=\"pp.png") RequestBody image,
                                                   @Part("title_name") String titleName,
                                                   @Part("name") String name,
                                                   @Part("description") String description,
                                                   @Part("cars[]") int[] cars,
                                                   @Part("locations[]") int[] locations,
                                                   @Part("antispam") Integer antispam,
                                                   @Part("channel_type") String channelType,
                                                   @Part("parent_id") Integer parent_id,
                                                   @Part("rules") String rules,
                                                   @Part("do_not_allow_companies") Integer doNotAllowCompanies,
                                                   @Part("is_private") boolean isPrivate,
                                                   @Part("read_only") Integer readOnly);

    /**
     * locations[] takes a boxed Integer array here instead of int[]. A null element inside it is
     * skipped by Retrofit, and a null array adds no key. searchText is sent under serchText, and
     * all is always sent.
     */
    @GET("getRootChannelsList")
    Call<ChannelsCategoriesResponse> getChannelsCategory(@Query("lang") String lang,
                                                      @Query("category_id") Integer categoryId,
                                                      @Query("serchText") String searchText,
                                                      @Query("locations[]") Integer[] locations,
                                                      @Query("limit") int limit,
                                                      @Query("offset") int offset,
                                                      @Query("sort") String sort,
                                                      @Query("all") boolean all);

    /**
     * Same getRootChannelsList endpoint with only lang, decoded into the same
     * ChannelsCategoriesResponse.
     */
    @GET("getRootChannelsList")
    Call<ChannelsCategoriesResponse> getChannelsCategories(@Query("lang") String lang);

    @GET("channels/club")
    Call<ChannelsClubsResponse> getHomeCategories(@Query("lang") String lang);

    /**
     * The type argument is sent as vehicle_type.
     */
    @GET("home/list")
    Call<HomeDataResponse> getHomeCounts(@Query("lang") String lang, @Query("vehicle_type") String type);

    @GET("carofday")
    Call<CarOfDayResponse> getHomeSelectedCars();

    /**
     * The carofday id, not a car id, is the single form field.
     */
    @FormUrlEncoded
    @POST("carofday/like")
    Call<CarOfDayResponse> voteForCar(@Field("carofday_id") int carOfDayId);

    /**
     * Either array may be null to skip that filter key, and sort and type are likewise dropped
     * when null; offset and limit are always sent.
     */
    @GET("carprogress")
    Call<CarAchievementsResponse> getCarProgress(@Query("cars[]") int[] carIds,
                                              @Query("users[]") int[] userIds,
                                              @Query("sort") String sort,
                                              @Query("type") String type,
                                              @Query("offset") int offset,
                                              @Query("limit") int limit);

    @GET("super_channel")
    Call<ChannelResponse> getCountryChannelForUser();

    @GET("channels/recommended")
    Call<ChannelsCategoriesResponse> getChannelsRecommended(@Query("lang") String lang);

    /**
     * The language fills the path here rather than the query, so a null lang throws. searchQuery
     * goes under name and count under limit.
     */
    @GET("categories/get/{lang}")
    Call<ChannelsCategoriesResponse> getChannelsCategoriesLabels(@Path("lang") String lang,
                                                              @Query("name") String searchQuery,
                                                              @Query("limit") int count,
                                                              @Query("offset") int offset);

    /**
     * Three getMyChannels overloads exist. This one reads mychannels, while the int-and-int and
     * single-String overloads below read the channels endpoint and decode ChannelsResponse, so the
     * method name alone does not fix the endpoint.
     */
    @GET("mychannels")
    Call<ChannelsCategoriesResponse> getMyChannels(@Query("lang") String lang,
                                                @Query("serchText") String searchText,
                                                @Query("sort") String sort,
                                                @Query("all") boolean all);

    /**
     * carId is boxed; with null, the request carries only all and lang to the mychannels endpoint.
     */
    @GET("mychannels")
    Call<ChannelsCategoriesResponse> getMyChannelsForVehicle(@Query("car_id") Integer carId,
                                                          @Query("all") boolean all,
                                                          @Query("lang") String lang);

    @GET("mychannelsPublish")
    Call<ChannelsCategoriesResponse> getMyChannelsPublish(@Query("lang") String lang,
                                                       @Query("serchText") String searchText,
                                                       @Query("sort") String sort,
                                                       @Query("all") boolean all);

    /**
     * flag is a primitive boolean and always sent as true or false; null arrays add no cars[] or
     * locations[] keys.
     */
    @GET("channels")
    Call<ChannelsResponse> getChannels(@Query("cars[]") int[] carIds,
                                    @Query("locations[]") int[] locationIds,
                                    @Query("limit") int count,
                                    @Query("offset") int offset,
                                    @Query("flag") boolean flag);

    /**
     * personCount fills limit. offset comes before limit in the argument list, the reverse of most
     * paged calls here, so swapping them still compiles.
     */
    @GET("channels/getPosts/{id}")
    Call<List<PostModel>> getChannelPosts(@Path("id") int id,
                                       @Query("offset") int offset,
                                       @Query("limit") int personCount,
                                       @Query("lang") String lang);

    /**
     * getChannelWithEvents and getChannelById build identical requests and decode the same
     * ChannelsResponse type.
     */
    @GET("channels/{id}")
    Call<ChannelsResponse> getChannelWithEvents(@Path("id") int id);

    @GET("channels/{id}")
    Call<ChannelsResponse> getChannelById(@Path("id") int id);

    /**
     * getChannelByName and getChannelByNameWithEvents build identical requests; a null query
     * leaves the plain channels listing.
     */
    @GET("channels")
    Call<ChannelsResponse> getChannelByName(@Query("name") String query);

    @GET("channels")
    Call<ChannelsResponse> getChannelByNameWithEvents(@Query("name") String query);

    @GET("complaints")
    Call<List<ComplainModel>> getComplaints();

    /**
     * target_id and reason_id are primitives and always sent; typeName goes under type and is
     * dropped when null.
     */
    @FormUrlEncoded
    @POST("complaints")
    Call<ComplainModelResponse> makeComplaint(@Field("target_id") int complainedId,
                                           @Field("type") String typeName,
                                           @Field("reason_id") int reasonId);

    /**
     * getChannelAbout and getChannelAboutNew read the same channelAbout/{id}/{lang} path and
     * differ only in the decoded type. lang is a path value, so null throws.
     */
    @GET("channelAbout/{id}/{lang}")
    Call<ChannelAboutResponse> getChannelAbout(@Path("id") int channelId,
                                            @Path("lang") String lang);


    @GET("channelAbout/{id}/{lang}")
    Call<ChannelAboutResponseNew> getChannelAboutNew(@Path("id") int channelId,
                                                  @Path("lang") String lang);

    /**
     * GET on channels/{id}/edit; the personId argument fills the id.
     */
    @GET("channels/{id}/edit")
    Call<EditChannelResponse> getChannel(@Path("id") int personId);

    @GET("getUserSharingChannels")
    Call<LocationSharingModel> getUserSharingChannels(@Query("user_id") int userId);


    @GET("companies/review/getComments/{id}")
    Call<List<CommentModel>> getReviewComments(@Path("id") int id);


    @DELETE("companies/review/delete/{id}")
    Call<BaseResponse> deleteReview(@Path("id") int id);

    /**
     * Posts to the review comment path with no form body and decodes CompanyListResponse, unlike
     * makeReviewComment, which sends body and decodes CommentModel.
     */
    @POST("companies/review/makeComment/{id}")
    Call<CompanyListResponse> makeCommentReview(
            @Path("id") int reviewId);

    @FormUrlEncoded
    @POST("companies/review/makeComment/{id}")
    Call<CommentModel> makeReviewComment(
            @Path("id") int reviewId,
            @Field("body") String message);

    /**
     * commentId fills parent_id, while the review id stays in the path, the same pattern as
     * makeReply.
     */
    @FormUrlEncoded
    @POST("companies/review/makeComment/{id}")
    Call<ReplyModel> makeReviewCommentReply(
            @Path("id") int reviewId,
            @Field("parent_id") int commentId,
            @Field("body") String message);

    @GET("companies/getrank/{id}")
    Call<ServiceRankResponse> getServiceRank(@Path("id") int companyId);

    /**
     * limit and offset always page the list; lang is dropped when null.
     */
    @GET("companies/review/get/{id}")
    Call<ReviewListResponseModel> getReviews(@Path("id") int companyId,
                                          @Query("limit") int limit,
                                          @Query("offset") int offset,
                                          @Query("lang") String lang);

    @DELETE("companies/review/comment/{id}")
    Call<BaseResponse> deleteReviewComment(@Path("id") int commentId);

    /**
     * Both ids fill the path, so neither can be absent.
     */
    @DELETE("channels/{channelId}/partners/{companyId}/delete")
    Call<BaseResponse> deletePartner(@Path("channelId") int channelId,
                                  @Path("companyId") int companyId);

    /**
     * deleteChannel and deleteChannelMember both take only a channel id; the member variant names
     * no user in the request.
     */
    @DELETE("channels/{id}")
    Call<BaseResponse> deleteChannel(@Path("id") int channelId);

    @DELETE("channels/deleteMember/{id}")
    Call<BaseResponse> deleteChannelMember(@Path("id") int channelId);

    /**
     * The reviewId argument fills the create path. services[] repeats once per element of
     * serviceId, and a null array sends no service keys; stars is always sent.
     */
    @FormUrlEncoded
    @POST("companies/review/create/{id}")
    Call<ServiceReviewResponse> createReview(
            @Path("id") int reviewId,
            @Field("services[]") int[] serviceId,
            @Field("text") String text,
            @Field("stars") int rating);

    /**
     * Same fields as createReview, sent to the update path.
     */
    @FormUrlEncoded
    @POST("companies/review/update/{id}")
    Call<ServiceReviewResponse> updateReview(
            @Path("id") int reviewId,
            @Field("services[]") int[] serviceId,
            @Field("text") String text,
            @Field("stars") int rating);

    @FormUrlEncoded
    @POST("channels/chat")
    Call<BaseResponse> sendChannelChatPush(
            @Field("channel_id") int channelId);

    @GET("channels/editMemberRank/{id}")
    Call<AdminModel> getMemberRank(
            @Path("id") int channelId);

    /**
     * Retrofit gives DELETE no form body, so the user id rides in the query string.
     * deleteCompanyRequest has the same shape for companies.
     */
    @DELETE("channels/deleteRequest/{channel_id}")
    Call<BaseResponse> deleteRequest(
            @Path("channel_id") int channelId,
            @Query("user_id") int userId);

    @DELETE("companies/deleteRequest/{id}")
    Call<BaseResponse> deleteCompanyRequest(
            @Path("id") int companyId,
            @Query("user_id") int userId);

    /**
     * PATCH with a form body holding user_id, whereas acceptCompanyRequest puts its single id,
     * named userId, in the path and sends no form.
     */
    @FormUrlEncoded
    @PATCH("channels/acceptRequest/{channel_id}")
    Call<BaseResponse> acceptRequest(
            @Path("channel_id") int channelId,
            @Field("user_id") int userId);

    @PATCH("companies/acceptRequest/{id}")
    Call<BaseResponse> acceptCompanyRequest(
            @Path("id") int userId);

    /**
     * The path id is the userId argument. level and rank are strings dropped when null, and stars
     * is always sent.
     */
    @FormUrlEncoded
    @PUT("channels/updateMemberRank/{id}")
    Call<BaseResponse> updateRank(
            @Path("id") int userId,
            @Field("level") String level,
            @Field("stars") int stars,
            @Field("rank") String rank);

    /**
     * Device description fields as strings; any null one is left out of the form.
     */
    @FormUrlEncoded
    @POST("userDevice")
    Call<BaseResponse> sendUserInfo(@Field("uuid") String uuid,
                                 @Field("user_id") String userId,
                                 @Field("os_type") String os_type,
                                 @Field("os_vers") String os_vers,
                                 @Field("ap_vers") String ap_vers,
                                 @Field("upd_point") String upd_point);

    /**
     * The converter serializes the UserAction object into the whole request body.
     */
    @POST("user_action")
    Call<BaseResponse> sendUserAction(@Body UserAction userAction);

    /**
     * removePushToken pairs the token with user_id, while updatePushToke sends it with lang.
     */
    @FormUrlEncoded
    @POST("removePushToken")
    Call<BaseResponse> removePushToken(
            @Field("user_id") String user_id,
            @Field("push_token") String push_token);

    @FormUrlEncoded
    @POST("updatePushToken")
    Call<BaseResponse> updatePushToke(@Field("push_token") String push_token,
                                   @Field("lang") String lang);

    /**
     * Reads channels, not mychannels, with primitive paging that is always present.
     */
    @GET("channels")
    Call<ChannelsResponse> getMyChannels(@Query("limit") int limit,
                                      @Query("offset") int offset);

    /**
     * user_ids[] becomes one part per element of userIds, so {4, 9} gives two user_ids[] parts;
     * channel_id is always present.
     */
    @Multipart
    @POST("channelUsersRanks")
    Call<UsersRanks> getChannelUsersRanks(@Part("channel_id") int channelId,
                                       @Part("user_ids[]") int[] userIds);

    /**
     * Reads channels with only the name key, the same request that getChannelByName builds.
     */
    @GET("channels")
    Call<ChannelsResponse> getMyChannels(@Query("name") String query);

    @DELETE("activity/{id}")
    Call<BaseResponse> removeFollower(@Path("id") int id);

    /**
     * Both ids are primitives and always sent in the form.
     */
    @FormUrlEncoded
    @POST("channels/deleteMembers")
    Call<BaseResponse> removeFromChannel(@Field("user_id") int userId,
                                      @Field("channel_id") int channelId);

    /**
     * lat and lng are primitives and always in the form, while location_type_id and
     * external_location_id are omitted when null. createCatalogLocation sends the same fields
     * without the path id.
     */
    @FormUrlEncoded
    @PATCH("driving/locations/{location_id}")
    Call<DrivingLocation> updateCatalogLocation(@Path("location_id") int fId,
                                             @Field("lat") double lat,
                                             @Field("lng") double lng,
                                             @Field("address") String address,
                                             @Field("name") String name,
                                             @Field("location_type_id") Integer location_type_id,
                                             @Field("external_location_id") String externalLocationId);

    @FormUrlEncoded
    @POST("driving/locations")
    Call<DrivingLocation> createCatalogLocation(@Field("lat") double lat,
                                             @Field("lng") double lng,
                                             @Field("address") String address,
                                             @Field("name") String name,
                                             @Field("location_type_id") Integer location_type_id,
                                             @Field("external_location_id") String externalLocationId);

    /**
     * DELETE on the favorites sub-path of a location rather than on the location itself.
     */
    @DELETE("driving/locations/{location_id}/favorites")
    Call<BaseResponse> deleteCatalogLocation(@Path("location_id") int fId);

    /**
     * companyId is a primitive, so every user search carries company_id.
     */
    @FormUrlEncoded
    @POST("users/findByName")
    Call<SearchUserReponse> findUserByName(@Field("name") String searchQuery,
                                        @Field("company_id") int companyId,
                                        @Field("limit") int limit,
                                        @Field("offset") int offset);

    /**
     * shownActivity sends one id field, while shownAllActivities posts to the same path with an
     * empty body. Both decode into Object, so callers get whatever generic structure the converter
     * builds.
     */
    @FormUrlEncoded
    @POST("activity/shown")
    Call<Object> shownActivity(@Field("id") int cellId);

    @POST("activity/shown")
    Call<Object> shownAllActivities();

    /**
     * The count=unshown pair is fixed in the relative URL, so every request carries it.
     */
    @GET("activity?count=unshown")
    Call<ActivityUnshownModel> getActivityUnshownCount();

    @GET("activity")
    Call<ActivityFullModel> getUserActivity();

    /**
     * inChannel is boxed, so null leaves in_channel out; the paging fields are always sent.
     */
    @FormUrlEncoded
    @POST("search/users")
    Call<List<UserModel>> getUsersByQuery(@Field("cars[]") int[] carIds,
                                       @Field("locations[]") int[] locationIds,
                                       @Field("limit") int limit,
                                       @Field("offset") int offset,
                                       @Field("name") String searchQuery,
                                       @Field("in_channel") Integer inChannel);

    /**
     * Same fields as getUsersByQuery, sent to search/cars and decoded into CarSearchModel.
     */
    @FormUrlEncoded
    @POST("search/cars")
    Call<List<CarSearchModel>> getCarsByQuery(@Field("cars[]") int[] carIds,
                                           @Field("locations[]") int[] locationIds,
                                           @Field("limit") int limit,
                                           @Field("offset") int offset,
                                           @Field("name") String searchQuery,
                                           @Field("in_channel") Integer inChannel);

    /**
     * Both getVehicleLikesUsers overloads read getLikesCarUsers/{id}. This one has no other
     * parameters and decodes VehicleLikesResponse; the other adds object_type and paging, decodes
     * UsersVehiclesResponse, and builds the same request as getVehicleLikesVehicles.
     */
    @GET("getLikesCarUsers/{id}")
    Call<VehicleLikesResponse> getVehicleLikesUsers(@Path("id") int id);

    /**
     * Both ids are always in the form. deleteVehicleLike then removes a like by its own id in the
     * path.
     */
    @FormUrlEncoded
    @POST("carlikes")
    Call<VehicleLikesResponse> postVehicleLike(@Field("car_id") int carId,
                                            @Field("user_id") int userId);

    @DELETE("carlikes/{id}")
    Call<VehicleLikesResponse> deleteVehicleLike(@Path("id") int id);

    /**
     * All values ride in the query string of a POST. userId and channelIds are boxed and optional,
     * while the sharing start, flag and request code are primitives and always present.
     */
    @POST("setUserChannelSharingLocation")
    Call<BaseResponse> setSharingLocation(@Query("user_id") Integer userId,
                                       @Query("channel_id") Integer channelIds,
                                       @Query("start_sharing") long startSharing,
                                       @Query("location_sharing") boolean locationSharing,
                                       @Query("request_code") int requestCode);

    @GET("locations/detect")
    Call<DetectLocationModel> detectLocation();

    /**
     * The converter serializes the request model into the body, and the result is an untyped
     * JsonElement that callers walk themselves.
     */
    @POST("createMap")
    Call<com.google.gson.JsonElement> createMap(@Body RequestCreateMapModel body);

    /**
     * new_owner_id is the only form field, and the car id fills the path.
     */
    @FormUrlEncoded
    @POST("cars/{carId}/transfer")
    Call<BaseResponse> transferCar(@Path("carId") int carId,
                                @Field("new_owner_id") int new_owner_id);


    @GET("cars/{carId}/transfer/check")
    Call<VehicleTransferResponse> checkVehicleTransfer(@Path("carId") int carId,
                                                    @Query("lang") String lang);

    /**
     * transferAccept and transferDecline are POSTs without a body on the same contract id,
     * differing only in the last path segment.
     */
    @POST("cars/transfer/contracts/{contractId}/accept")
    Call<BaseResponse> transferAccept(@Path("contractId") int contractId);

    @POST("cars/transfer/contracts/{contractId}/decline")
    Call<BaseResponse> transferDecline(@Path("contractId") int contractId);

    /**
     * PATCH with its values in the query string. currentPrice is a boxed Float and omitted when
     * null, while report_currency_id is always sent.
     */
    @PATCH("cars/{vehicleId}/profile/update")
    Call<BaseResponse> updateReportInfo(@Path("vehicleId") int vehicleId,
                                     @Query("report_currency_id") int currencyId,
                                     @Query("current_price") Float currentPrice);


    @PATCH("cars/{id}/license_number/update")
    @FormUrlEncoded
    Call<BaseResponse> updateLicenseNumber(@Path("id") int carId,
                                        @Field("license_number") String licenseNumber);

    /**
     * Sends the text map as query keys and the parts map as form fields on the profile update path
     * that updateReportInfo also uses. Neither map may be null or hold a null key or value, or
     * Retrofit throws when the call is built.
     */
    @FormUrlEncoded
    @PATCH("cars/{vehicleId}/profile/update")
    Call<BaseResponse> updateCar(@Path("vehicleId") int vehicleId,
                              @QueryMap Map<String, Object> text,
                              @FieldMap Map<String, Object> parts);

    /**
     * Each spec id is boxed, so only the non-null ones are sent. setVehicleDriveSpec posts to the
     * same endpoint with only cardrive_id, which is always present.
     */
    @FormUrlEncoded
    @POST("carspecs/{id}")
    Call<BaseResponse> setVehicleSpecs(@Path("id") int carId,
                                    @Field("cargear_id") Integer cargearId,
                                    @Field("carengine_id") Integer carengineId,
                                    @Field("carenginepower") Integer carEnginePower,
                                    @Field("cardrive_id") Integer cardriveId,
                                    @Field("carspecsvisibility_id") Integer specsVisibilityId);

    @FormUrlEncoded
    @POST("carspecs/{id}")
    Call<BaseResponse> setVehicleDriveSpec(@Path("id") int carId,
                                        @Field("cardrive_id") int cardriveId);

    @GET("tags")
    Call<TagsResponse> getTags(@Query("lang") String lang);

    /**
     * mark_id is always sent; tagsCondition is the brand-filtered counterpart of the plain tags
     * catalog.
     */
    @GET("tagsCondition")
    Call<TagsResponse> getTagsByBrand(@Query("mark_id") int markId,
                                   @Query("lang") String lang);

    /**
     * The locationId argument is sent as country_id and omitted when null, and tag_ids[] repeats
     * once per tag.
     */
    @GET("posts/getPostTape")
    Call<List<PostModel>> getPostsFeed(@Query("limit") int limit,
                                    @Query("offset") int offset,
                                    @Query("sort") String sort,
                                    @Query("country_id") Integer locationId,
                                    @Query("lang") String lang,
                                    @Query("tag_ids[]") int[] tags);

    /**
     * mark_id is always present, while null tag or model arrays add no keys.
     */
    @GET("posts/getPostTapeBrand")
    Call<List<PostModel>> getPostsFeedByBrand(@Query("mark_id") int mark_id,
                                           @Query("tag_ids[]") int[] tags,
                                           @Query("model_ids[]") int[] models,
                                           @Query("lang") String lang,
                                           @Query("limit") int limit,
                                           @Query("offset") int offset);

    /**
     * car_id goes in the form body, while mileage and datetime ride in the query string of the
     * same POST.
     */
    @FormUrlEncoded
    @POST("car/mileage/create")
    Call<VehicleMileageResponse> updateVehicleMileage(@Field("car_id") int carId,
                                                   @Query("mileage") String mileage,
                                                   @Query("datetime") String datetime);

    /**
     * With a null vin there are no parts, and OkHttp refuses to build an empty multipart body, so
     * the call fails before anything is sent.
     */
    @Multipart
    @POST("car/update/{id}")
    Call<BaseResponse> updateVehicleVin(@Path("id") int carId,
                                     @Part("vin") RequestBody vin);


    /**
     * Six POSTs without a body switch blog, options and upgrades between private and public, each
     * pair differing only in the last path segment. A null vehicleId throws because it fills the
     * path.
     */
    @POST("cars/{vehicleId}/blog/private")
    Call<BaseResponse> makeBlogPrivate(@Path("vehicleId") Integer vehicleId);

    @POST("cars/{vehicleId}/blog/public")
    Call<BaseResponse> makeBlogPublic(@Path("vehicleId") Integer vehicleId);

    @POST("cars/{vehicleId}/options/private")
    Call<BaseResponse> makeOptionsPrivate(@Path("vehicleId") Integer vehicleId);

    @POST("cars/{vehicleId}/options/public")
    Call<BaseResponse> makeOptionsPublic(@Path("vehicleId") Integer vehicleId);

    @POST("cars/{vehicleId}/upgrades/private")
    Call<BaseResponse> makeUpgradesPrivate(@Path("vehicleId") Integer vehicleId);

    @POST("cars/{vehicleId}/upgrades/public")
    Call<BaseResponse> makeUpgradesPublic(@Path("vehicleId") Integer vehicleId);


    @GET("getLikesCarUsers/{id}")
    Call<UsersVehiclesResponse> getVehicleLikesVehicles(
            @Path("id") int id,
            @Query("object_type") String objectType,
            @Query("limit") int limit,
            @Query("offset") int offset);

    @GET("getLikesCarUsers/{id}")
    Call<UsersVehiclesResponse> getVehicleLikesUsers(
            @Path("id") int id,
            @Query("object_type") String objectType,
            @Query("limit") int limit,
            @Query("offset") int offset);

    @GET("carlikes/car/{id}")
    Call<List<VehicleLikeFull>> getVehicleLikes(@Path("id") int id);

    /**
     * Reads the vehicle's checklists and decodes them into VehicleActivitiesResponse; lang is
     * dropped when null.
     */
    @GET("cars/{carId}/checklists")
    Call<VehicleActivitiesResponse> vehicleActivities(@Path("carId") int id,
                                                   @Query("lang") String lang);


    /**
     * chars is dropped when null, while limit and offset are always sent.
     */
    @GET("getConfirmation")
    Call<ConfirmationResponse> getConfirmation(@Query("chars") String chars,
                                            @Query("limit") int limit,
                                            @Query("offset") int offset);

    /**
     * is_repeatable is a primitive and always sent, while the other numeric fields are boxed and
     * dropped when null. checklist_type_id takes the header_id argument.
     */
    @FormUrlEncoded
    @POST("dsb/checklists")
    Call<ChecklistResponse> createVehicleChecklist(@Field("car_id") int car_id,
                                                @Field("name") String name,
                                                @Field("current_value") Integer current_value,
                                                @Field("date") String date,
                                                @Field("checkpoint") Integer checkpoint,
                                                @Field("checkpoint_date") String checkpoint_date,
                                                @Field("period") Integer period,
                                                @Field("interval") Integer interval,
                                                @Field("is_repeatable") int is_repeatable,
                                                @Field("notes") String notes,
                                                @Field("first_notice_days") Integer first_notice_days,
                                                @Field("first_notice_distance") Integer first_notice_distance,
                                                @Field("checklist_type_id") Integer header_id);

    /**
     * The date argument goes under completed_at. The boxed progress values and completed_on drop
     * out when null.
     */
    @FormUrlEncoded
    @PATCH("dsb/checklists/{checklist}/complete")
    Call<ChecklistCompleteResponse> completeVehicleChecklist(@Path("checklist") int id,
                                                          @Field("completed_on") Integer completed_on,
                                                          @Field("completed_at") String date,
                                                          @Field("progress_by_period") Integer progress_by_period,
                                                          @Field("progress_by_mileage") Integer progress_by_mileage);

    /**
     * Three calls PUT dsb/checklists/{id}. This overload puts every value in the query string, the
     * next serializes a Checklist as the body, and updateVehicleChecklist sends form fields, so
     * similar data reaches one endpoint in three encodings.
     */
    @PUT("dsb/checklists/{id}")
    Call<ChecklistResponse> updateVehicleChecklistItem(
            @Path("id") int id,
            @Query("car_id") int car_id,
            @Query("name") String name,
            @Query("current_value") Integer current_value,
            @Query("date") String date,
            @Query("checkpoint") Integer checkpoint,
            @Query("checkpoint_date") String checkpoint_date);


    @PUT("dsb/checklists/{id}")
    Call<ChecklistResponse> updateVehicleChecklistItem(@Path("id") int id,
                                                    @Body() Checklist checklist
    );

    @FormUrlEncoded
    @PUT("dsb/checklists/{id}")
    Call<ChecklistResponse> updateVehicleChecklist(@Path("id") int id,
                                                @Field("car_id") int car_id,
                                                @Field("name") String name,
                                                @Field("current_value") Integer current_value,
                                                @Field("date") String date,
                                                @Field("checkpoint") Integer checkpoint,
                                                @Field("checkpoint_date") String checkpoint_date,
                                                @Field("period") Integer period,
                                                @Field("interval") Integer interval,
                                                @Field("is_repeatable") int is_repeatable,
                                                @Field("notes") String notes,
                                                @Field("first_notice_days") Integer first_notice_days,
                                                @Field("first_notice_distance") Integer first_notice_distance,
                                                @Field("checklist_type_id") Integer header_id);

    @GET("dsb/checklists")
    Call<ChecklistResponse> getDsbChecklistsCollection(
    );

    /**
     * The three boolean flags are primitives and always sent as true or false; only the checklist
     * id, dsb_id and lang can be omitted.
     */
    @GET("dsb/checklists/search")
    Call<ChecklistResponse> getVehicleChecklist(
            @Query("id") Integer checklist_id,
            @Query("dsb_id") Integer dsb_id,
            @Query("car_id") int car_id,
            @Query("all") boolean all,
            @Query("is_benchmark") boolean is_benchmark,
            @Query("include_name") boolean include_name,
            @Query("lang") String lang);

    /**
     * Pages by a primitive page number, like the expenses and incomes timelines.
     */
    @GET("cars/{vehicleId}/reminders")
    Call<List<ChecklistReminder>> getRemindersTimeline(@Path("vehicleId") Integer vehicleId,
                                                    @Query("page") int page);



    /**
     * getReminder, getVehicleChecklistItem and getVehicleChecklistReminderItem all GET
     * dsb/checklists/{id}. The first two decode into ChecklistResponse and the third into a bare
     * Checklist, and getReminder's boxed id throws when null.
     */
    @GET("dsb/checklists/{id}")
    Call<ChecklistResponse> getReminder(@Path("id") Integer id);


    @GET("dsb/checklists/{id}")
    Call<ChecklistResponse> getVehicleChecklistItem(@Path("id") int id);

    @GET("dsb/checklists/{id}")
    Call<Checklist> getVehicleChecklistReminderItem(@Path("id") int id);

    @GET("dsb/checklisttype")
    Call<List<ReminderType>> getRemindersCategory(@Query("lang") String lang);

    @GET("companies/{id}/getTwoLevelServices")
    Call<CompanyServicesResponse> getTwoLevelServices(@Path("id") int id);

    /**
     * yearMonth is sent as given under year_month, and company_id is always present.
     */
    @GET("dsb/calendar/getMonthDates")
    Call<CompanyDaysResponse> getWorkshopFreeDays(@Query("company_id") int companyId,
                                               @Query("year_month") String yearMonth);

    /**
     * The parameter date fills the date key, and time is a separate string.
     */
    @GET("dsb/calendar/getDateTimes")
    Call<CompanyHoursResponse> getWorkshopFreeHours(@Query("company_id") int companyId,
                                                 @Query("date") String date,
                                                 @Query("time") String time);

    /**
     * The appointment id in the path yields a List of Appointment rather than a single object.
     */
    @GET("dsb/appointment/{id}")
    Call<List<Appointment>> getVehicleAppointment(@Path("id") int appointmentId);

    /**
     * The converter serializes the Appointment into the whole request body; updateAppointment
     * sends the same body with the id in the path.
     */
    @POST("dsb/appointment")
    Call<AppointmentsResponse> createAppointment(@Body Appointment appointment);

    @PUT("dsb/appointment/{id}")
    Call<AppointmentsResponse> updateAppointment(
            @Path("id") int appointmentId,
            @Body() Appointment appointment);

    /**
     * All three ids are primitives, so every search sends user_id, car_id and dsb_id.
     */
    @GET("dsb/appointment/search")
    Call<AppointmentsResponse> getVehicleAppointments(
            @Query("user_id") int userId,
            @Query("car_id") int carId,
            @Query("dsb_id") int dsbId);

    @GET("dsb/service/contracts/search")
    Call<VehicleContractsResponse> getVehicleContracts(
            @Query("user_id") int userId,
            @Query("car_id") int carId,
            @Query("show_all") boolean showAll);

    /**
     * is_active travels in the query string of a PUT with an empty body.
     */
    @PUT("dsb/service/contracts/{id}")
    Call<List<VehicleContractModel>> updateVehicleContract(
            @Path("id") int id,
            @Query("is_active") boolean is_active);

    /**
     * Links a car to a company; all three ids are primitives and always in the form.
     * disconnectVehicle deletes by contract id, and both return a contract list.
     */
    @FormUrlEncoded
    @POST("dsb/service/contracts")
    Call<List<VehicleContractModel>> connectVehicle(
            @Field("user_id") int user_id,
            @Field("car_id") int car_id,
            @Field("company_id") int company_id);

    @DELETE("dsb/service/contracts/{id}")
    Call<List<VehicleContractModel>> disconnectVehicle(@Path("id") int id);

    @GET("banners")
    Call<BannersResponse> getBanners();

    /**
     * The gallery flag and lang are added to the same banners path that the parameterless overload
     * reads.
     */
    @GET("banners")
    Call<BannersResponse> getBanners(@Query("gallery") int getAllBannersFlag, @Query("lang") String lang);

    @FormUrlEncoded
    @POST("banners/reject")
    Call<BaseResponse> rejectBanner(@Field("id") int id);

    /**
     * Every value, car_id included, goes as an RequestBody part. title_picture carries the file name in its
     * key. updateUpgrade sends the same parts with the id in the path.
     */
    @Multipart
    @POST("dsb/upgrades")
    Call<VehicleUpgrade> createUpgrade
            (@Part("car_id") RequestBody id,
             @Part("title") RequestBody title,
             @Part("description") RequestBody description,
             @Part("made_by") RequestBody made_by,
             @Part("made_by_myself") RequestBody made_by_myself,
             @Part("cost") RequestBody cost,
             @Part("currency_id") RequestBody currency_id,
             @Part("title_picture\"; filename=\"pp.png") RequestBody titlePicture);

    /**
     * Returns a List of VehicleUpgradesResponse for the car id in the path.
     */
    @GET("dsb/upgrades/car/{id}")
    Call<List<VehicleUpgradesResponse>> getVehicleUpgrades
            (@Path("id") int vehicle_id);

    @GET("dsb/upgrade/visibility")
    Call<VehicleUpgradeVisibiltyResponse> getUpgradeVisibilities
            (@Query("lang") String lang);

    /**
     * upgrade_visibility_id is always sent; its values come from the getUpgradeVisibilities
     * catalog call.
     */
    @FormUrlEncoded
    @POST("dsb/upgrades/visibility/car/{id}")
    Call<BaseResponse> setVehicleUpgradesVisibilityId
            (@Path("id") int carId,
             @Field("upgrade_visibility_id") int upgrade_visibility_id);

    /**
     * Shorter form of createVehicleChecklist on the same path, with only the first six fields.
     */
    @FormUrlEncoded
    @POST("dsb/checklists")
    Call<ChecklistResponse> createVehicleChecklistItem
            (@Field("car_id") int car_id,
             @Field("name") String name,
             @Field("current_value") Integer current_value,
             @Field("date") String date,
             @Field("checkpoint") Integer checkpoint,
             @Field("checkpoint_date") String checkpoint_date);

    @Multipart
    @POST("dsb/upgrades/{id}")
    Call<VehicleUpgrade> updateUpgrade
            (@Path("id") int id,
             @Part("car_id") RequestBody car_id,
             @Part("title") RequestBody title,
             @Part("description") RequestBody description,
             @Part("made_by") RequestBody made_by,
             @Part("made_by_myself") RequestBody made_by_myself,
             @Part("cost") RequestBody cost,
             @Part("currency_id") RequestBody currency_id,
             @Part("title_picture\"; filename=\"pp.png") RequestBody titlePicture);

    /**
     * getUpgrade and deleteUpgrade share VehilceUpgradeResponse as their result type.
     */
    @GET("dsb/upgrades/{id}")
    Call<VehilceUpgradeResponse> getUpgrade(@Path("id") int id);

    @DELETE("dsb/upgrades/{id}")
    Call<VehilceUpgradeResponse> deleteUpgrade(@Path("id") int id);

    @GET("driving/budgets")
    Call<List<Budget>> getCatalogBudgets(@Query("lang") String lang);

    /**
     * createBudget and updateBudget send the same name and description fields, and a null one is
     * left out of the form.
     */
    @FormUrlEncoded
    @POST("driving/budgets")
    Call<Budget> createBudget(@Field("name") String name, @Field("description") String description);

    @FormUrlEncoded
    @PATCH("driving/budgets/{budgetId}")
    Call<Budget> updateBudget(
            @Path("budgetId") int budgetId,
            @Field("name") String name,
            @Field("description") String description);

    @DELETE("driving/budgets/{budgetId}")
    Call<BaseResponse> deleteBudget(@Path("budgetId") int budgetId);

    @GET("dsb/invoices/groups")
    Call<List<CategoryResponse>> getExpensesCategories(
            @Query("lang") String lang);

    @GET("dsb/invoices/groups/all")
    Call<List<ChartExpensesCategory>> getChartExpensesCategories(
            @Query("lang") String lang);

    /**
     * The converter serializes AddCategoryItem into the whole request body.
     */
    @POST("dsb/invoices/subcategories")
    Call<CategoryAddResponse> addExpensesCategories
            (@Body AddCategoryItem body);

    /**
     * The new name rides in the query string of a PATCH with an empty body; a null category_id
     * throws because it fills the path.
     */
    @PATCH("dsb/invoices/subcategories/{category_id}")
    Call<CategoryItem> changeExpensesCategories
            (@Path("category_id") Integer category_id,
             @Query("name") String name);

    @DELETE("dsb/invoices/subcategories/{category_id}")
    Call<DeleteCategoryResponse> deleteExpensesCategories
            (@Path("category_id") Integer category_id);

    /**
     * PUT with category_id in the query and no body, decoded into an untyped Object.
     */
    @PUT("dsb/invoices/item/{invoiceId}")
    Call<Object> changeInvoiceCategory
            (@Path("invoiceId") int invoice_id,
             @Query("category_id") int category_id);

    @GET("fuel/types")
    Call<List<FuelType>> getCatalogFuelTypes(@Query("lang") String lang);

    @DELETE("dsb/checklists/{id}")
    Call<ChecklistResponse> deleteVehicleChecklistItem(
            @Path("id") int id);

    @GET("dsb/search")
    Call<DsbResponse> getDsbByCarId(
            @Query("car_id") int carId);

    /**
     * Both values are optional query keys; with both null, the PUT carries only the path.
     */
    @PUT("dsb/{id}")
    Call<List<DsbModel>> updateDsb(
            @Path("id") int dsbId,
            @Query("current_mileage") Integer current_mileage,
            @Query("vin") String vin);

    /**
     * image and video are optional, but dsb_id is a primitive part and always present, so the
     * multipart body is never empty.
     */
    @Multipart
    @POST("dsb/questions")
    Call<DsbQuestionsResponse> createDsbQuestion(
            @Part("dsb_id") int dsbId,
            @Part("body") String body,
            @Part("image\"; filename=\"pp.png") RequestBody image,
            @Part("video\"; filename=\"video_file.mp4") RequestBody video
            );

    /**
     * Uses a real PUT with a multipart body, unlike the calls elsewhere that POST and carry the
     * verb in _method.
     */
    @Multipart
    @PUT("dsb/questions/{id}")
    Call<DsbQuestionsResponse> updateDsbQuestion(
            @Path("id") int questionId,
            @Part("dsb_id") int dsbId,
            @Part("body") String body,
            @Part("image\"; filename=\"pp.png") RequestBody image,
            @Part("video\"; filename=\"video_file.mp4") RequestBody video);

    @DELETE("dsb/questions/{id}")
    Call<BaseResponse> deleteDsbQuestion(
            @Path("id") int questionId);

    /**
     * The argument named dsbId fills dsb/questions/{id}, and the result is a List of DsbQuestion.
     */
    @GET("dsb/questions/{id}")
    Call<List<DsbQuestion>> getDsbQuestion(
            @Path("id") int dsbId);

    /**
     * offset comes before limit here, while getDsbQuestionComments takes limit first, so the two
     * differ in argument order.
     */
    @GET("dsb/questions/search")
    Call<DsbQuestionsResponse> getDsbQuestions(
            @Query("dsb_id") int dsbId,
            @Query("offset") int offset,
            @Query("limit") int limit);

    @DELETE("dsb/comments/{id}")
    Call<BaseResponse> deleteDsbQuestionComment(
            @Path("id") int dsbId);

    @GET("dsb/comments/search")
    Call<DsbQuestionCommentsResponse> getDsbQuestionComments(
            @Query("parent_id") int questionId,
            @Query("limit") int limit,
            @Query("offset") int offset);

    /**
     * distance is a primitive here and always sent, unlike getWorkshops, where it is boxed and
     * optional.
     */
    @GET("dsb/partner/contracts/collect")
    Call<CompanyListResponse> getPartnersWorkshops(@Query("cars[]") int[] carIds,
                                                @Query("locations[]") int[] locationIds,
                                                @Query("services[]") int[] serviceIds,
                                                @Query("name") String name,
                                                @Query("limit") int limit,
                                                @Query("offset") int offset,
                                                @Query("distance") int distance,
                                                @Query("lat") Double lat,
                                                @Query("lng") Double lng);

    @GET("dsb/{id}")
    Call<DsbResponse> getDsb(
            @Path("id") int id);

    /**
     * All three form fields are primitives and always sent.
     */
    @FormUrlEncoded
    @POST("dsb/rates")
    Call<DsbRatesResponse> createRate(
            @Field("value") int value,
            @Field("dsb_id") int dsbId,
            @Field("company_id") int companyId);

    @GET("dsb/rates/search")
    Call<BaseResponse> getRate(
            @Query("company_id") int companyId);

    @PUT("dsb/todolist/{id}")
    Call<List<Todo>> updateRecommendedToDoStatus(@Path("id") int id,
                                              @Query("status_id") int statusId);

    @GET("dsb/todolist/search")
    Call<RecommendedToDoResponse> getRecommendedToDo(@Query("dsb_id") int id,
                                                  @Query("show_all") boolean showAll);

    /**
     * id is boxed and optional, while the three flags and the user and car ids are always sent.
     */
    @GET("dsb/invoices/search")
    Call<ServiceHistoryResponse> getDsbServiceHistory(@Query("dsb_id") Integer id,
                                                   @Query("include_companies_list") boolean includeCompaniesList,
                                                   @Query("show_all") boolean showAll,
                                                   @Query("users_only") boolean usersOnly,
                                                   @Query("user_id") int userId,
                                                   @Query("car_id") int carId);

    /**
     * showAll, includeCompaniesList and guest are ints, so they are sent as numbers rather than
     * the true or false text that boolean keys produce elsewhere.
     */
    @GET("dsb/invoices/filter")
    Call<ServiceHistoryFilterResponse> getFilter(@Query("type") String type,
                                              @Query("date_from") String date_from,
                                              @Query("date_to") String date_to,
                                              @Query("car_id") int carId,
                                              @Query("show_all") int showAll,
                                              @Query("lang") String lang,
                                              @Query("include_companies_list") int includeCompaniesList,
                                              @Query("guest") int guest);

    /**
     * Returns the raw ResponseBody; the caller must close it after reading.
     */
    @GET("dsb/invoices/export")
    Call<ResponseBody> export(@Query("car_id") int carId);

    @GET("token")
    Call<DonateResponse> getDonToken();

    /**
     * channel_id and company_id are boxed, so a purchase for one can leave the other out; the
     * store purchase details travel as strings.
     */
    @FormUrlEncoded
    @POST("subscription/android/store")
    Call<BaseResponse> upgradeChannelOrCompany(@Field("channel_id") Integer channelId,
                                            @Field("company_id") Integer companyId,
                                            @Field("product_id") String productId,
                                            @Field("purchase_date") String purchaseDate,
                                            @Field("expires_date") String expiresDate,
                                            @Field("purchase_token") String purchaseToken,
                                            @Field("package_name") String packageName);

}
