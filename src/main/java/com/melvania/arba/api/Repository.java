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

import k.h0;
import k.j0;

import n.b0.a;
import n.b0.b;
import n.b0.c;
import n.b0.e_2;
import n.b0.f_2;
import n.b0.l_2;
import n.b0.n_2;
import n.b0.o_2;
import n.b0.p;
import n.b0.q;
import n.b0.s;
import n.b0.t;
import n.b0.u;
import n.d;

/**
 * Each member declares one remote call by a path string and named keys. Many paths are declared by
 * more than one method, and those methods differ only in which keys they send and which type they
 * read the answer into. Changing a path therefore means finding every method that repeats it. The
 * key is the string inside each annotation, not the Java parameter name, and several parameter
 * names here do not match their keys.
 */
public interface Repository {

    @f_2("getModels")
    d<List<CarGroupItem>> getCarModels(@t("id") int id);

    @f_2("getModelsCondition")
    d<List<CarGroupItem>> getCarModelsCondition(@t("id") int id);

    /**
     * Despite the Moto name, this reads getMotorcycleMarks into the same CarGroupItem list that
     * getCarModels uses.
     */
    @f_2("getMotorcycleMarks")
    d<List<CarGroupItem>> getMotoModels(@t("id") int id);

    @f_2("getMotorcycleMarksCondition")
    d<List<CarGroupItem>> getMotoModelsCondition(@t("id") int id);

    @f_2("languages")
    d<LanguageListResponse> getLanguages();

    @f_2("getCountry")
    d<List<CarTypeItem>> getCountries();

    @f_2("getMarks")
    d<List<CarTypeItem>> getCarNames();

    @f_2("getMotorcycleClasses")
    d<List<CarTypeItem>> getMotoNames();

    /**
     * The answer is an array, not a List like the other catalogs.
     */
    @f_2("getGroups")
    d<GroupCarModel[]> getVehicleGroups(@t("lang") String lang);

    /**
     * Only this spec call takes lang. The four calls below take no key and read the same type.
     */
    @f_2("carspecs")
    d<VehicleSpecsResponse> getVehicleSpecs(@t("lang") String lang);

    @f_2("cardrive")
    d<VehicleSpecsResponse> getVehicleSpecsDrive();

    @f_2("carengine")
    d<VehicleSpecsResponse> getVehicleSpecsEngine();

    @f_2("carenginepower")
    d<VehicleSpecsResponse> getVehicleSpecsEnginePower();

    @f_2("cargear")
    d<VehicleSpecsResponse> getVehicleSpecsGear();


    @e_2
    @o_2("checkEmail")
    d<BaseResponse> ifEmailUnique(@c("email") String email);

    /**
     * socialLogin and authSocial send the same keys except upd_point, which only socialLogin has.
     * The answer types differ. push_token is filled by fcmToken.
     */
    @e_2
    @o_2("loginSocial")
    d<RegisterResponse> socialLogin(@c("client_key") String clientKey,
                                    @c("client_secret") String clientSecret,
                                    @c("social_id") String socialId,
                                    @c("name") String name,
                                    @c("email") String email,
                                    @c("push_token") String fcmToken,
                                    @c("login_type") String loginType,
                                    @c("uuid") String uuid,
                                    @c("os_type") String osType,
                                    @c("os_vers") String osVers,
                                    @c("ap_vers") String apVers,
                                    @c("upd_point") String updPoint,
                                    @c("lang") String lang);

    @e_2
    @o_2("authSocial")
    d<AuthSocialResponse> authSocial(@c("client_key") String clientKey,
                                     @c("client_secret") String clientSecret,
                                     @c("social_id") String socialId,
                                     @c("name") String name,
                                     @c("email") String email,
                                     @c("push_token") String fcmToken,
                                     @c("login_type") String loginType,
                                     @c("uuid") String uuid,
                                     @c("os_type") String osType,
                                     @c("os_vers") String osVers,
                                     @c("ap_vers") String apVers,
                                     @c("lang") String lang);

    /**
     * push_token is filled by fcmToken. There are none of the device keys (uuid, os_type, os_vers,
     * ap_vers) that the social logins send.
     */
    @e_2
    @o_2("login")
    d<RegisterResponse> loginUser(@c("client_key") String clientKey,
                                  @c("client_secret") String clientSecret,
                                  @c("username") String username,
                                  @c("password") String password,
                                  @c("push_token") String fcmToken,
                                  @c("login_type") String loginType,
                                  @c("lang") String lang);

    // The file name of an uploaded part is carried inside the part name.
    @l_2
    @o_2("register")
    d<RegisterResponse> registerUser(@q("client_key") h0 clientKey,
                                     @q("client_secret") h0 clientSecret,
                                     @q("email") h0 email,
                                     @q("name") h0 name,
                                     @q("location_id") h0 locationId,
                                     @q("avatar\"; filename=\"pp.png") h0 profileImage,
                                     @q("push_token") h0 fcmToken,
                                     @q("uuid") String uuid,
                                     @q("os_type") String osType,
                                     @q("os_vers") String osVers,
                                     @q("ap_vers") String apVers,
                                     @q("upd_point") String updPoint,
                                     @q("login_type") String loginType,
                                     @q("lang") String lang,
                                     @q("social_id") String socialId,
                                     @q("campaign") Integer locationCode);

    @e_2
    @o_2("forgotpassword")
    d<ForgotPasswordResponse> restorePassword(@c("username") String username);

    @o_2("followCar/{id}")
    d<FollowResponse> followLogbook(@s("id") int id);

    @o_2("followUser/{id}")
    d<FollowResponse> followUser(@s("id") int id);

    /**
     * This shares activity/{id} with removeFollower. Only the method annotation differs.
     */
    @n_2("activity/{id}")
    d<BaseResponse> approveFollower(@s("id") int id);

    @f_2("getSettings")
    d<ProfileModel> getProfileData();

    @f_2("isPasswordSet")
    d<PasswordSetResponse> getPasswordSet();

    @b("deleteProfile")
    d<BaseResponse> deleteProfile();

    @e_2
    @o_2("sendPushMessage")
    d<BaseResponse> sendPushMessage(@c("user_id") String userId,
                                    @c("message") String message);

    @f_2("getAppConfiguration")
    d<AppConfigModel> getAppConfig();

    /**
     * The key user_time is filled by the parameter named appVersion.
     */
    @f_2("versions")
    d<AppVersionsResponse> getAppVersions(@t("operating_system") String operatingSystem,
                                          @t("user_time") String appVersion);

    @f_2("currency")
    d<CurrenciesResponse> getCurrencies();

    @f_2("users/getPoliceStatus")
    d<ResponsePoliceStatus> getModerationStatus();

    /**
     * Four methods post to updateProfile, each with its own subset of keys. The key millege is
     * filled by mileageUnit. private is a plain int, so the caller cannot pass null for it.
     */
    @l_2
    @o_2("updateProfile")
    d<BaseResponse> updateProfile(@q("avatar\"; filename=\"pp.png") h0 profileImage,
                                  @q("name") h0 name,
                                  @q("location_id") h0 locationId,
                                  @q("email") h0 email,
                                  @q("username") h0 username,
                                  @q("bio") h0 biography,
                                  @q("currency_id") h0 currencyId,
                                  @q("millege") h0 mileageUnit,
                                  @q("instagram") h0 instagram,
                                  @q("youtube") h0 youtube,
                                  @q("telegram") h0 telegram,
                                  @q("website") h0 website,
                                  @q("phone") h0 phone,
                                  @q("language") h0 language,
                                  @q("private") int isPrivate);

    /**
     * This is the only method sending country_id. Both values are plain types rather than the h0
     * parts updateProfile uses.
     */
    @l_2
    @o_2("updateProfile")
    d<BaseResponse> updateHomeCountry(@q("username") String username,
                                      @q("country_id") int countryId);

    /**
     * locationId is an Integer and may be null. The avatar part uses the same file key as
     * updateProfile.
     */
    @l_2
    @o_2("updateProfile")
    d<BaseResponse> updateProfileAfterSocialReg(@q("name") String name,
                                                @q("email") String email,
                                                @q("username") String username,
                                                @q("location_id") Integer locationId,
                                                @q("avatar\"; filename=\"pp.png") h0 profileImage);

    /**
     * location_id is a primitive int here, so a location is always sent.
     */
    @l_2
    @o_2("updateProfile")
    d<BaseResponse> updateUsernameAndLocation(@q("username") String username,
                                              @q("location_id") int locationId,
                                              @q("avatar\"; filename=\"pp.png") h0 profileImage);

    @o_2("storeLocation")
    d<BaseResponse> updateUserLocation(@t("user_id") Integer userId,
                                       @t("lat") double lat,
                                       @t("lng") double lng);

    /**
     * All three passwords are sent. The code here does not compare them.
     */
    @e_2
    @o_2("changePassword")
    d<StatusResponse> changePassword(@c("old_password") String oldPassword,
                                     @c("new_password") String newPassword,
                                     @c("new_password_confirmation") String newPasswordConfirmation);

    /**
     * ban_end is a String whose format is set by the caller.
     */
    @e_2
    @o_2("user/ban/{id}")
    d<BaseResponse> banUser(@n.b0.s("id") int userId,
                            @c("ban_end") String banEnd);

    @b("deleteCar/{id}")
    d<BaseResponse> removeCar(@s("id") int carId);

    /**
     * Three methods post to storeCar and read three different answer types. This one sends no
     * link_name, about or spec ids.
     */
    @l_2
    @o_2("storeCar")
    d<StoreCarResponse> addCarSimple(@q("name") h0 carName,
                                     @q("vehicle_type") h0 vehicleType,
                                     @q("mark_id") h0 markId,
                                     @q("model_id") h0 modelId,
                                     @q("submodel_id") h0 submodelId,
                                     @q("year") h0 year,
                                     @q("location") h0 carLocation,
                                     @q("group_id") h0 groupId,
                                     @q("image\"; filename=\"pp.png") h0 carImage);

    /**
     * This is the only storeCar variant that sends cardrive_id, cargear_id and carenginepower.
     */
    @l_2
    @o_2("storeCar")
    d<VehicleCreateResponse> addCarNew(@q("name") h0 carName,
                                       @q("link_name") h0 linkName,
                                       @q("vehicle_type") h0 vehicleType,
                                       @q("mark_id") h0 markId,
                                       @q("model_id") h0 modelId,
                                       @q("submodel_id") h0 submodelId,
                                       @q("year") h0 year,
                                       @q("location") h0 carLocation,
                                       @q("about") h0 about,
                                       @q("group_id") h0 groupId,
                                       @q("image\"; filename=\"pp.png") h0 carImage,
                                       @q("cardrive_id") h0 cardrive_id,
                                       @q("cargear_id") h0 cargear_id,
                                       @q("carenginepower") h0 carEnginePower);

    /**
     * This sends the same keys as addCarNew minus the spec ids, and reads BaseResponse.
     */
    @l_2
    @o_2("storeCar")
    d<BaseResponse> addCar(@q("name") h0 carName,
                           @q("link_name") h0 vehicleLinkName,
                           @q("vehicle_type") h0 vehicleType,
                           @q("mark_id") h0 markId,
                           @q("model_id") h0 modelId,
                           @q("submodel_id") h0 submodelId,
                           @q("year") h0 year,
                           @q("location") h0 carLocation,
                           @q("about") h0 about,
                           @q("group_id") h0 groupId,
                           @q("image\"; filename=\"pp.png") h0 carImage);



    /**
     * personsCount fills the limit key in the blog list calls. getTopBlogs and getBlogBrands read
     * BlogsResponse, while myblogs and blog read a plain PostModel list.
     */
    @f_2("blog/top")
    d<BlogsResponse> getTopBlogs(@t("language") String language,
                                 @t("vehicle_type") String vehicleType,
                                 @t("limit") int personsCount,
                                 @t("offset") int offset,
                                 @t("sort") String sorting);

    @f_2("myblogs")
    d<List<PostModel>> getBlogMyPosts(@t("language") String language,
                                      @t("vehicle_type") String vehicleType,
                                      @t("limit") int personsCount,
                                      @t("offset") int offset,
                                      @t("sort") String sorting);

    @f_2("blog")
    d<List<PostModel>> getBlogAllPosts(@t("language") String language,
                                       @t("vehicle_type") String vehicleType,
                                       @t("limit") int personsCount,
                                       @t("offset") int offset,
                                       @t("sort") String sorting);

    @f_2("blog/brands")
    d<BlogsResponse> getBlogBrands(@t("language") String language,
                                   @t("vehicle_type") String vehicleType,
                                   @t("limit") int personsCount,
                                   @t("offset") int offset,
                                   @t("sort") String sorting);

    /**
     * This takes no offset, so only the first limit items can be fetched.
     */
    @f_2("blog/recommended")
    d<BlogsResponse> getBlogsRecommended(@t("language") String language,
                                         @t("vehicle_type") String vehicleType,
                                         @t("limit") int personsCount,
                                         @t("sort") String sorting);

    /**
     * personCount fills limit. The path id selects the journal.
     */
    @f_2("blog/{id}")
    d<BlogsResponse> getCarJournal(@n.b0.s("id") int id,
                                   @t("limit") int personCount,
                                   @t("offset") int offset);


    /**
     * brand_id is a primitive int, so it is always sent. This shares blog/search with
     * getVehicleByName, which sends only link_name.
     */
    @f_2("blog/search")
    d<BlogsResponse> getBlogBrand(@t("language") String language,
                                  @t("brand_id") int brandId,
                                  @t("term") String term,
                                  @t("vehicle_type") String vehicleType,
                                  @t("cars[]") int[] carIds,
                                  @t("locations[]") int[] locationIds,
                                  @t("sort") String sorting,
                                  @t("limit") int personsCount,
                                  @t("offset") int offset);

    /**
     * This is the same blog/search path as getBlogBrand, called with link_name alone.
     */
    @f_2("blog/search")
    d<BlogsResponse> getVehicleByName(@t("link_name") String linkName);


    /**
     * The answer is declared as Void, so no answer content is read into an object.
     */
    @o_2("cars/default")
    d<Void> addSampleCar();


    /**
     * The vehicle id is a Long here, unlike the int ids elsewhere. import_mode is a primitive int.
     */
    @o_2("cars/{vehicle_id}/backup/import")
    d<BackupResponseItem> importBackupFile(@n.b0.s("vehicle_id") Long vehicleId,
                                           @a h0 uri,
                                           @t("import_mode") int importMode);

    @f_2("cars/{vehicle_id}/backup/records/last")
    d<BackupRecord> getLastRecord(@n.b0.s("vehicle_id") Long vehicleId);



    /**
     * The path ends in rollback. Both ids are Longs.
     */
    @o_2("cars/{vehicle_id}/backup/records/{record_id}/rollback")
    d<BackupResponseItem> deleteLastRecord(@n.b0.s("vehicle_id") Long vehicleId,
                                           @n.b0.s("record_id") Long recordId);

    /**
     * timestamp is a Long and may be null.
     */
    @f_2("cars/{vehicle_id}/events/changes/get")
    d<TimelineModel> getTimelineEvents(@n.b0.s("vehicle_id") Long vehicleId,
                                       @t("timestamp") Long timestamp);

    /**
     * export_mode is a primitive int. The available modes come from getExportFormats.
     */
    @f_2("cars/{vehicle_id}/backup/export")
    d<j0> exportBackupFile(@n.b0.s("vehicle_id") Long vehicleId,
                           @t("export_mode") int exportMode);

    @f_2("backup/export/modes")
    d<List<SyncDataFormat>> getExportFormats(@t("lang") String lang);

    @f_2("backup/import/modes")
    d<List<SyncDataFormat>> getImportFormats(@t("lang") String lang);

    @f_2("cars/{vehicle_id}/calculator/stats")
    d<CalculatorModel> getCalculatorStats(@n.b0.s("vehicle_id") int carId);

    /**
     * This sends the same keys as addCarNew except group_id, which is set through setGroupId. The
     * other updateCar overload goes to a different path.
     */
    @l_2
    @o_2("updateCar/{id}")
    d<BaseResponse> updateCar(@n.b0.s("id") int carId,
                              @q("name") h0 carName,
                              @q("link_name") h0 linkName,
                              @q("vehicle_type") h0 vehicleType,
                              @q("mark_id") h0 markId,
                              @q("model_id") h0 modelId,
                              @q("submodel_id") h0 submodelId,
                              @q("year") h0 year,
                              @q("location") h0 carLocation,
                              @q("about") h0 about,
                              @q("image\"; filename=\"pp.png") h0 carImage,
                              @q("cardrive_id") h0 cardrive_id,
                              @q("cargear_id") h0 cargear_id,
                              @q("carenginepower") h0 carEnginePower);

    @f_2("getGarage")
    d<GarageResponse> getGarage();

    @f_2("getGarage/{id}")
    d<GarageResponse> getUserGarage(@n.b0.s("id") int id);

    /**
     * Both overloads resolve to getGarage/ followed by one segment. Java picks by argument type,
     * and a null argument can only match this String overload.
     */
    @f_2("getGarage/{username}")
    d<GarageResponse> getUserGarage(@s("username") String username);


    /**
     * Dates come before currency_id and lang here. The month-to-month stats calls below take
     * currency_id and lang first and dates last, so arguments copied between them land in the
     * wrong keys.
     */
    @f_2("cars/{vehicleId}/stats")
    d<StatsModel> getCarStats(@s("vehicleId") Integer vehicleId,
                              @t("start_date") String startDate,
                              @t("end_date") String endDate,
                              @t("currency_id") int currencyId,
                              @t("lang") String lang);

    @f_2("cars/{vehicleId}/incomes/stats/month-to-month")
    d<IncomesStatsModel> getIncomesStats(@s("vehicleId") Integer vehicleId,
                                         @t("currency_id") int currencyId,
                                         @t("lang") String lang,
                                         @t("start_date") String startDate,
                                         @t("end_date") String endDate);

    /**
     * fuel_tank_id sits between lang and the dates. This is the only stats call with a tank, so
     * its arguments do not line up with the other month-to-month calls.
     */
    @f_2("cars/{vehicleId}/fuelling/stats/month-to-month")
    d<FuellingStatsModel> getFuellingStats(@s("vehicleId") Integer vehicleId,
                                           @t("currency_id") int currencyId,
                                           @t("lang") String lang,
                                           @t("fuel_tank_id") int fuelTankId,
                                           @t("start_date") String startDate,
                                           @t("end_date") String endDate);

    @f_2("cars/{vehicleId}/expenses/stats/month-to-month")
    d<ExpensesStatsModel> getExpensesStats(@s("vehicleId") Integer vehicleId,
                                           @t("currency_id") int currencyId,
                                           @t("lang") String lang,
                                           @t("start_date") String startDate,
                                           @t("end_date") String endDate);

    @f_2("cars/{vehicleId}/mileage/stats/month-to-month")
    d<MileageStatsModel> getMileageStats(@s("vehicleId") Integer vehicleId,
                                         @t("currency_id") int currencyId,
                                         @t("lang") String lang,
                                         @t("start_date") String startDate,
                                         @t("end_date") String endDate);

    /**
     * The path id is filled by a parameter named personId. carPrice is an int, so a price with a
     * fractional part cannot be sent through either price variant.
     */
    @e_2
    @o_2("car/price/{id}")
    d<List<CarPriceSetResponse>> setVehiclePrice(@n.b0.s("id") int personId,
                                                 @c("price") int carPrice,
                                                 @c("currency_id") Integer currency_id);

    /**
     * The is_public_maintenance_status key is filled by isComand. lat and lng are Doubles and may
     * be null, while price is an int.
     */
    @e_2
    @o_2("car/price/{id}")
    d<List<CarPriceSetResponse>> setVehiclePriceNew(@n.b0.s("id") int personId,
                                                    @c("price") int carPrice,
                                                    @c("currency_id") Integer currency_id,
                                                    @c("seller_phone") String contacts,
                                                    @c("location_desc") String dealLocation,
                                                    @c("lat") Double lat,
                                                    @c("lng") Double lng,
                                                    @c("is_public_maintenance_status") int isComand);

    @f_2("cars/{vehicleId}/mileages")
    d<List<MileageTimeline>> getMileageTimeline(@n.b0.s("vehicleId") Integer vehicleId);

    @f_2("cars/{vehicleId}/mileage/approximate")
    d<ApproximateMileageModel> mileageApproximate(@s("vehicleId") Integer vehicleId,
                                                  @t("date") String date);

    /**
     * Despite the checklist name, the path is mileage/{id}, the same as
     * deleteVehicleChecklistItemMileage. The id is a mileage record id. value is an int, so it is
     * always sent.
     */
    @e_2
    @p("mileage/{id}")
    d<TimelineMileageEditResponse> editVehicleChecklistItemMileage(@s("id") int id,
                                                                   @c("value") int value,
                                                                   @c("datetime") String datetime,
                                                                   @c("notes") String notes);
    /**
     * This targets a car and a datetime rather than a mileage record id. Use the mileage/{id}
     * calls when the record id is known.
     */
    @e_2
    @o_2("mileage/by_date")
    d<TimelineMileageEditResponse> createOrUpdateVehicleMileage(@c("car_id") int carId,
                                                                @c("value") int value,
                                                                @c("datetime") String datetime,
                                                                @c("notes") String notes);

    @b("mileage/{id}")
    d<BaseResponse> deleteVehicleChecklistItemMileage(@s("id") int id);

    /**
     * category_id is a primitive int, so it is always sent. Every other value here is boxed and
     * may be null. fields is passed whole as one map alongside the named keys.
     */
    @l_2
    @o_2("cars/{vehicleId}/expenses")
    d<Receipt> createExpense(@s("vehicleId") Integer vehicleId,
                             @q("image\"; filename=\"pp.png") h0 image,
                             @q("currency_id") Integer currencyId,
                             @q("mileage") Integer mileage,
                             @q("mileage_unit_id") Integer mileageUnitId,
                             @q("date") String date,
                             @q("user_id") Integer user_id,
                             @q("car_id") Integer car_id,
                             @q("dsb_id") Integer dsb_id,
                             @q("total_sum") Double sum,
                             @q("driving_budget_id") Integer budgetId,
                             @q("driving_location_id") Integer locationId,
                             @q("notes") String notes,
                             @q("category_id") int categoryId,
                             @q("is_repeatable") Integer isRepeatable,
                             @q("period_unit") String periodUnit,
                             @q("period_value") Integer periodValue,
                             @u Map<String, Object> fields);

    /**
     * The category key is income_category_id, not category_id, and it is boxed. There are no
     * is_repeatable or period keys as in createExpense.
     */
    @l_2
    @o_2("cars/{vehicleId}/incomes")
    d<Receipt> createIncome(@s("vehicleId") Integer vehicleId,
                            @q("image\"; filename=\"pp.png") h0 image,
                            @q("currency_id") Integer currencyId,
                            @q("mileage") Integer mileage,
                            @q("mileage_unit_id") Integer mileageUnitId,
                            @q("date") String date,
                            @q("user_id") Integer user_id,
                            @q("car_id") Integer car_id,
                            @q("dsb_id") Integer dsb_id,
                            @q("total_sum") Double sum,
                            @q("driving_budget_id") Integer budgetId,
                            @q("driving_location_id") Integer locationId,
                            @q("notes") String notes,
                            @q("income_category_id") Integer categoryId,
                            @u Map<String, Object> fields);

    /**
     * Two parts are named image: the file part, whose name only carries a filename suffix, and
     * crop, an Integer. complete is sent only by this method. The path matches getExpense and
     * deleteExpense, and _method is supplied by the caller.
     */
    @l_2
    @o_2("cars/{vehicleId}/expenses/{id}")
    d<Receipt> updateExpense(@s("vehicleId") Integer vehicleId,
                             @s("id") int id,
                             @q("image\"; filename=\"pp.png") h0 image,
                             @q("image") Integer crop,
                             @q("currency_id") Integer currencyId,
                             @q("mileage") Integer mileage,
                             @q("mileage_unit_id") Integer mileageUnitId,
                             @q("date") String date,
                             @q("user_id") Integer user_id,
                             @q("car_id") Integer car_id,
                             @q("dsb_id") Integer dsb_id,
                             @q("total_sum") Double sum,
                             @q("driving_budget_id") Integer budgetId,
                             @q("driving_location_id") Integer locationId,
                             @q("notes") String notes,
                             @q("category_id") int categoryId,
                             @q("is_repeatable") Integer isRepeatable,
                             @q("period_unit") String periodUnit,
                             @q("period_value") Integer periodValue,
                             @q("complete") Integer complete,
                             @u Map<String, Object> fields,
                             @q("_method") String method);

    /**
     * This has the same image and crop pair as updateExpense. The category key is
     * income_category_id, and there are no repeat or complete keys.
     */
    @l_2
    @o_2("cars/{vehicleId}/incomes/{id}")
    d<Receipt> updateIncome(@s("vehicleId") Integer vehicleId,
                            @s("id") int id,
                            @q("image\"; filename=\"pp.png") h0 image,
                            @q("image") Integer crop,
                            @q("currency_id") Integer currencyId,
                            @q("mileage") Integer mileage,
                            @q("mileage_unit_id") Integer mileageUnitId,
                            @q("date") String date,
                            @q("user_id") Integer user_id,
                            @q("car_id") Integer car_id,
                            @q("dsb_id") Integer dsb_id,
                            @q("total_sum") Double sum,
                            @q("driving_budget_id") Integer budgetId,
                            @q("driving_location_id") Integer locationId,
                            @q("notes") String notes,
                            @q("income_category_id") Integer categoryId,
                            @u Map<String, Object> fields,
                            @q("_method") String method);

    /**
     * deleteExpense and deleteIncome read a Receipt, not BaseResponse. The id is an Integer here
     * but an int in getExpense.
     */
    @b("cars/{vehicleId}/expenses/{id}")
    d<Receipt> deleteExpense(@s("vehicleId") Integer vehicleId,
                             @s("id") Integer id);

    @b("cars/{vehicleId}/incomes/{id}")
    d<Receipt> deleteIncome(@s("vehicleId") Integer vehicleId,
                            @s("id") Integer id);

    /**
     * Fuelling lists page by page number. getFuelling adds lang.
     */
    @f_2("cars/{vehicleId}/tanks/{tankId}/fuelling")
    d<List<FuellingModel>> getFuellingForTank(@s("vehicleId") Integer vehicleId,
                                              @s("tankId") Integer tankId,
                                              @t("page") int page);

    @f_2("cars/{vehicleId}/tanks/{tankId}/fuelling/{fuellingId}")
    d<FuellingModel> getFuelling(@s("vehicleId") int vehicleId,
                                 @s("tankId") int tankId,
                                 @s("fuellingId") Integer fuellingId,
                                 @t("lang") String lang);

    @b("cars/{vehicleId}/tanks/{tankId}/fuelling/{fuellingId}")
    d<BaseResponse> deleteFuelling(@s("vehicleId") int vehicleId,
                                   @s("tankId") int tankId,
                                   @s("fuellingId") Integer fuellingId);

    /**
     * This uses the same path as getFuelling and deleteFuelling. It adds crop under image and
     * _method, which createFuelling lacks. charging_time is a Float and every value key is boxed,
     * so any of them may be null.
     */
    @l_2
    @o_2("cars/{vehicleId}/tanks/{tankId}/fuelling/{fuellingId}")
    d<BaseResponse> updateFuelling(@s("vehicleId") int vehicleId,
                                   @s("tankId") int tankId,
                                   @s("fuellingId") Integer fuellingId,
                                   @q("datetime") String datetime,
                                   @q("fuelling_volume") Double fuelling_volume,
                                   @q("price_per_unit") Double price_per_unit,
                                   @q("currency_id") Integer currency_id_per,
                                   @q("total") Double total,
                                   @q("mileage") Integer mileage,
                                   @q("notes") String notes,
                                   @q("is_missed_fuelling") Integer isMissedFuelling,
                                   @q("driving_budget_id") Integer driving_budget_id,
                                   @q("fuel_mark_id") Integer fuel_mark_id,
                                   @q("driving_cycle_id") Integer driving_cycle_id,
                                   @q("fullness_rate") Integer fullness_rate,
                                   @q("driving_location_id") Integer driving_location_id,
                                   @q("mileage_unit_id") Integer mileage_unit_id,
                                   @q("image\"; filename=\"pp.png") h0 image,
                                   @q("image") Integer crop,
                                   @q("charging_time") Float charging_time,
                                   @q("_method") String method,
                                   @q("foreign_currency_id") Integer foreign_currency_id,
                                   @q("price_per_unit_foreign_currency") Double price_per_unit_foreign_currency,
                                   @q("foreign_total") Double foreign_total);



    /**
     * The keys match updateFuelling minus fuellingId, crop and _method, in the same order
     * otherwise. Positional calls built for one need those three arguments removed or added.
     */
    @l_2
    @o_2("cars/{vehicleId}/tanks/{tankId}/fuelling")
    d<BaseResponse> createFuelling(@s("vehicleId") int vehicleId,
                                   @s("tankId") int tankId,
                                   @q("datetime") String datetime,
                                   @q("fuelling_volume") Double fuelling_volume,
                                   @q("price_per_unit") Double price_per_unit,
                                   @q("currency_id") Integer currency_id_per,
                                   @q("total") Double total,
                                   @q("mileage") Integer mileage,
                                   @q("notes") String notes,
                                   @q("is_missed_fuelling") Integer isMissedFuelling,
                                   @q("driving_budget_id") Integer driving_budget_id,
                                   @q("fuel_mark_id") Integer fuel_mark_id,
                                   @q("driving_cycle_id") Integer driving_cycle_id,
                                   @q("fullness_rate") Integer fullness_rate,
                                   @q("driving_location_id") Integer driving_location_id,
                                   @q("mileage_unit_id") Integer mileage_unit_id,
                                   @q("image\"; filename=\"pp.png") h0 image,
                                   @q("charging_time") Float charging_time,
                                   @q("foreign_currency_id") Integer foreign_currency_id,
                                   @q("price_per_unit_foreign_currency") Double price_per_unit_foreign_currency,
                                   @q("foreign_total") Double foreign_total);

    /**
     * Expense and income timelines both read IncomesModelItem lists.
     */
    @f_2("cars/{vehicleId}/expenses")
    d<List<IncomesModelItem>> getExpensesTimeline(@n.b0.s("vehicleId") Integer vehicleId,
                                                  @t("page") int page);

    @f_2("cars/{vehicleId}/incomes")
    d<List<IncomesModelItem>> getIncomesTimeline(@n.b0.s("vehicleId") Integer vehicleId,
                                                 @t("page") int page);

    @f_2("incomes/categories")
    d<List<Category>> getIncomeCategories(@t("lang") String lang);

    @f_2("dsb/invoices/categories")
    d<List<CategoryExpenses>> getInvoiceCategories(@t("lang") String lang);

    @f_2("cars/{vehicleId}/incomes/{id}")
    d<Receipt> getIncome(@s("vehicleId") Integer vehicleId,
                         @s("id") int id,
                         @t("lang") String lang);

    @f_2("cars/{vehicleId}/expenses/{id}")
    d<Receipt> getExpense(@s("vehicleId") Integer vehicleId,
                          @s("id") int id,
                          @t("lang") String lang);

    @f_2("units/fuel")
    d<List<CatalogUnit>> getCapacityUnits(@t("lang") String lang);

    @f_2("periods/units")
    d<List<PeriodUnit>> getPeriodUnits(@t("lang") String lang);

    @f_2("units/mileage")
    d<List<CatalogUnitMileage>> getMileageUnits(@t("lang") String lang);

    @f_2("fuel/marks")
    d<List<FuelMark>> getCatalogFuelMarks(@t("lang") String lang);

    /**
     * Both create and update send fuel_type_id as an Integer, which may be null.
     */
    @e_2
    @o_2("fuel/marks")
    d<FuelMark> createFuelMark(@c("fuel_type_id") Integer fuel_type_id,
                               @c("name") String name,
                               @c("description") String description);

    @e_2
    @n_2("fuel/marks/{markId}")
    d<FuelMark> updateFuelMark(@s("markId") int markId,
                               @c("fuel_type_id") Integer fuel_type_id,
                               @c("name") String name,
                               @c("description") String description);

    @b("fuel/marks/{markId}")
    d<BaseResponse> deleteFuelMark(@s("markId") int markId);


    @f_2("driving/cycles")
    d<List<DrivingCycle>> getCatalogDrivingCycles(@t("lang") String lang);

    /**
     * Paging here is by page and limit, not offset.
     */
    @f_2("driving/locations")
    d<List<DrivingLocation>> getCatalogLocations(@t("lang") String lang,
                                                 @t("page") int page,
                                                 @t("limit") int limit);



    /**
     * private, lat, lng and zoom are primitives, so a value is always passed and none can be null.
     * video and video_file are separate parts. Only video_file carries a file name, and the dsb
     * question calls name their video part video instead.
     */
    @o_2("createPost")
    @l_2
    d<BaseResponse> createPost(@q("car_id") h0 carId,
                               @q("content_type") h0 photoType,
                               @q("image\"; filename=\"pp.png") h0 image,
                               @q("video_file\"; filename=\"video_file.mp4") h0 video_file,
                               @q("caption") h0 postTitle,
                               @q("location_id") h0 locationId,
                               @q("mileage") h0 mileage,
                               @q("expenses") h0 expenses,
                               @q("duration") h0 postDuration,
                               @q("private") int isPrivate,
                               @q("private_exp_date") h0 postDurationPrivate,
                               @q("video") h0 video,
                               @q("lat") double lat,
                               @q("lng") double lng,
                               @q("zoom") int zoom,
                               @q("tags[]") int[] tags);

    /**
     * getPlugins and getPluginsForDb share a path and key and differ only in the answer type.
     */
    @f_2("plugins")
    d<List<Plugin>> getPlugins(@t("lang") String lang);

    @o_2("cars/{vehicleId}/plugins/{pluginId}/activate")
    d<PluginsJson> activatePlugin(@s("vehicleId") Integer vehicle_id,
                                  @s("pluginId") Integer plugin_id,
                                  @t("transaction_id") String transactionId);

    @f_2("plugins")
    d<List<PluginModel>> getPluginsForDb(@t("lang") String lang);

    @e_2
    @o_2("channels/{channelId}/partners/store")
    d<BaseResponse> addPartner(@s("channelId") int channelId,
                               @c("company_id") Integer company_id);

    @f_2("channels/{id}/partners")
    d<ArrayList<CompanyModel>> getPartnersForChannel(@s("id") int channelId);

    /**
     * Six methods post to channels/{id} with a _method part whose value the caller passes. This
     * one sends only the name and the archived flag. The same path also serves getChannelById,
     * getChannelWithEvents and deleteChannel.
     */
    @l_2
    @o_2("channels/{id}")
    d<BaseResponse> archiveEvent(@s("id") int id,
                                 @q("_method") String method,
                                 @q("name") String name,
                                 @q("isArchived") boolean isArchived);

    /**
     * description comes before channel_date here, but after it in updateChannel. The types differ,
     * so a swap fails to compile rather than sending wrong data.
     */
    @l_2
    @o_2("channels/{id}")
    d<BaseResponse> updateEventChannel(@s("id") int id,
                                       @q("_method") String method,
                                       @q("logo\"; filename=\"pp.png") h0 channelImage,
                                       @q("title_name") String title_name,
                                       @q("name") String channelName,
                                       @q("description") String description,
                                       @q("channel_date") long date,
                                       @q("isArchived") boolean isArchived,
                                       @q("cars[]") int[] cars,
                                       @q("locations[]") int[] locations,
                                       @q("antispam") Integer antispam,
                                       @q("channel_type") String channelType,
                                       @q("parent_id") Integer parent_id,
                                       @q("about") String about,
                                       @q("rules") String rules,
                                       @q("do_not_allow_companies") Integer do_not_allow_companies,
                                       @q("is_private") boolean is_private,
                                       @q("read_only") Integer readOnly);

    /**
     * This omits description, about, rules and the telegram keys that updateChannel sends.
     * Otherwise the keys and their order match updateEventChannel.
     */
    @l_2
    @o_2("channels/{id}")
    d<BaseResponse> updateEventChannelWithoutCaption(@s("id") int id,
                                                     @q("_method") String method,
                                                     @q("logo\"; filename=\"pp.png") h0 channelImage,
                                                     @q("title_name") String title_name,
                                                     @q("name") String channelName,
                                                     @q("channel_date") long date,
                                                     @q("isArchived") boolean isArchived,
                                                     @q("cars[]") int[] cars,
                                                     @q("locations[]") int[] locations,
                                                     @q("antispam") Integer antispam,
                                                     @q("channel_type") String channelType,
                                                     @q("parent_id") Integer parent_id,
                                                     @q("do_not_allow_companies") Integer do_not_allow_companies,
                                                     @q("is_private") boolean is_private,
                                                     @q("read_only") Integer readOnly);

    /**
     * This is the only channel update sending both description, about, rules and the telegram
     * keys. is_private is a primitive boolean, so it is always sent, while parent_id is an Integer
     * and may be null.
     */
    @l_2
    @o_2("channels/{id}")
    d<BaseResponse> updateChannel(@s("id") int id,
                                  @q("_method") String method,
                                  @q("logo\"; filename=\"pp.png") h0 channelImage,
                                  @q("title_name") String title_name,
                                  @q("name") String channelName,
                                  @q("channel_date") long date,
                                  @q("description") String description,
                                  @q("isArchived") boolean isArchived,
                                  @q("cars[]") int[] cars,
                                  @q("locations[]") int[] locations,
                                  @q("antispam") Integer antispam,
                                  @q("channel_type") String channelType,
                                  @q("parent_id") Integer parent_id,
                                  @q("about") String about,
                                  @q("rules") String rules,
                                  @q("telegram_channel_sharing") boolean telegramChannelSharing,
                                  @q("telegram_channel_name") String telegramChannelName,
                                  @q("do_not_allow_companies") Integer do_not_allow_companies,
                                  @q("is_private") boolean is_private,
                                  @q("read_only") Integer readOnly);

    /**
     * Here the parameter called title_name fills the key name, while in the update variants
     * title_name fills title_name. It shares channels/{id} with the update and archive calls, and
     * _method is supplied by the caller.
     */
    @l_2
    @o_2("channels/{id}")
    d<BaseResponse> deleteTelegramChannel(@s("id") int id,
                                          @q("_method") String method,
                                          @q("name") String title_name,
                                          @q("telegram_channel_delete") boolean telegramChannelDelete);
    /**
     * This omits description, about and rules but keeps the telegram keys, unlike
     * updateEventChannelWithoutCaption.
     */
    @l_2
    @o_2("channels/{id}")
    d<BaseResponse> updateChannelWithoutCaption(@s("id") int id,
                                                @q("_method") String method,
                                                @q("logo\"; filename=\"pp.png") h0 channelImage,
                                                @q("title_name") String title_name,
                                                @q("name") String channelName,
                                                @q("channel_date") long date,
                                                @q("isArchived") boolean isArchived,
                                                @q("cars[]") int[] cars,
                                                @q("locations[]") int[] locations,
                                                @q("antispam") Integer antispam,
                                                @q("channel_type") String channelType,
                                                @q("parent_id") Integer parent_id,
                                                @q("telegram_channel_sharing") boolean telegramChannelSharing,
                                                @q("telegram_channel_name") String telegramChannelName,
                                                @q("do_not_allow_companies") Integer do_not_allow_companies,
                                                @q("is_private") boolean is_private,
                                                @q("read_only") Integer readOnly);

    @e_2
    @o_2("channels/mute")
    d<BaseResponse> muteChannel(@c("channel_id") int channelId,
                                @c("mute") boolean mute);



    /**
     * Five methods post to channels/createPost/{id}. They differ only in whether caption and
     * superchannel_id are present, and in one case the order of image and video_file. Keep their
     * shared keys in step when changing one.
     */
    @l_2
    @o_2("channels/createPost/{id}")
    d<BaseResponse> createChannelPost(@s("id") int id,
                                      @q("superchannel_id") h0 superchannelId,
                                      @q("content_type") h0 photoType,
                                      @q("image\"; filename=\"pp.png") h0 image,
                                      @q("video_file\"; filename=\"video_file.mp4") h0 video_file,
                                      @q("caption") h0 postTitle,
                                      @q("mileage") h0 mileage,
                                      @q("expenses") h0 expenses,
                                      @q("duration") h0 postDuration,
                                      @q("private") int isPrivate,
                                      @q("private_exp_date") h0 postDurationPrivate,
                                      @q("video") h0 video,
                                      @q("lat") double lat,
                                      @q("lng") double lng,
                                      @q("zoom") int zoom,
                                      @q("tags[]") int[] tags);

    @l_2
    @o_2("channels/createPost/{id}")
    d<BaseResponse> createChannelPostWithoutCaption(@s("id") int id,
                                                    @q("superchannel_id") h0 superchannelId,
                                                    @q("content_type") h0 photoType,
                                                    @q("image\"; filename=\"pp.png") h0 image,
                                                    @q("video_file\"; filename=\"video_file.mp4") h0 video_file,
                                                    @q("mileage") h0 mileage,
                                                    @q("expenses") h0 expenses,
                                                    @q("duration") h0 postDuration,
                                                    @q("private") int isPrivate,
                                                    @q("private_exp_date") h0 postDurationPrivate,
                                                    @q("video") h0 video,
                                                    @q("lat") double lat,
                                                    @q("lng") double lng,
                                                    @q("zoom") int zoom,
                                                    @q("tags[]") int[] tags);

    @l_2
    @o_2("channels/createPost/{id}")
    d<BaseResponse> createChannelPostWithoutParent(@s("id") int id,
                                                   @q("content_type") h0 photoType,
                                                   @q("image\"; filename=\"pp.png") h0 image,
                                                   @q("video_file\"; filename=\"video_file.mp4") h0 video_file,
                                                   @q("caption") h0 postTitle,
                                                   @q("mileage") h0 mileage,
                                                   @q("expenses") h0 expenses,
                                                   @q("duration") h0 postDuration,
                                                   @q("private") int isPrivate,
                                                   @q("private_exp_date") h0 postDurationPrivate,
                                                   @q("video") h0 video,
                                                   @q("lat") double lat,
                                                   @q("lng") double lng,
                                                   @q("zoom") int zoom,
                                                   @q("tags[]") int[] tags);
    /**
     * Unlike every other channel-post variant, this one takes video_file before image. Both are
     * the same type, so swapping the arguments at a call site still compiles and sends the video
     * under the image part name.
     */
    @l_2
    @o_2("channels/createPost/{id}")
    d<BaseResponse> createChannelPostWithoutCaptionWithoutParent(@s("id") int id,
                                                                 @q("content_type") h0 photoType,
                                                                 @q("video_file\"; filename=\"video_file.mp4") h0 video_file,
                                                                 @q("image\"; filename=\"pp.png") h0 image,
                                                                 @q("mileage") h0 mileage,
                                                                 @q("expenses") h0 expenses,
                                                                 @q("duration") h0 postDuration,
                                                                 @q("private") int isPrivate,
                                                                 @q("private_exp_date") h0 postDurationPrivate,
                                                                 @q("video") h0 video,
                                                                 @q("lat") double lat,
                                                                 @q("lng") double lng,
                                                                 @q("zoom") int zoom,
                                                                 @q("tags[]") int[] tags);


    /**
     * The boxed types let a caller pass null for private, lat, lng and zoom. The other post
     * variants take int and double. A null Integer or Double handed to those fails with
     * NullPointerException on unboxing at the call site, before any call is made.
     */
    @l_2
    @o_2("channels/createPost/{id}")
    d<BaseResponse> createChannelPostWithAllParam(@n.b0.s("id") Integer id,
                                                  @q("superchannel_id") h0 superchannelId,
                                                  @q("content_type") h0 photoType,
                                                  @q("image\"; filename=\"pp.png") h0 image,
                                                  @q("video_file\"; filename=\"video_file.mp4") h0 video_file,
                                                  @q("caption") h0 postTitle,
                                                  @q("mileage") h0 mileage,
                                                  @q("expenses") h0 expenses,
                                                  @q("duration") h0 postDuration,
                                                  @q("private") Integer isPrivate,
                                                  @q("private_exp_date") h0 postDurationPrivate,
                                                  @q("video") h0 video,
                                                  @q("lat") Double lat,
                                                  @q("lng") Double lng,
                                                  @q("zoom") Integer zoom,
                                                  @q("tags[]") int[] tags);

    /**
     * The title_name key is filled by the parameter called name, and the name key by name1. The
     * logo part comes last here but first in createChannelWithoutCaption and askCreateChannel.
     * channel_date is a Long and may be null.
     */
    @l_2
    @o_2("channels")
    d<ChannelCreatedResponse> createChannel(@q("title_name") String name,
                                            @q("name") String name1,
                                            @q("description") String description,
                                            @q("cars[]") int[] cars,
                                            @q("locations[]") int[] locations,
                                            @q("logbook_id") Integer logbookIds,
                                            @q("antispam") Integer antispam,
                                            @q("channel_type") String channel_type,
                                            @q("parent_id") Integer parent_id,
                                            @q("channel_date") Long channel_date,
                                            @q("rules") String rules,
                                            @q("telegram_channel_sharing") boolean telegramChannelSharing,
                                            @q("telegram_channel_name") String telegramChannelName,
                                            @q("do_not_allow_companies") Integer doNotAllowCompanies,
                                            @q("is_private") boolean isPrivate,
                                            @q("read_only") Integer readOnly,
                                            @q("logo\"; filename=\"pp.png") h0 image);

    /**
     * The logo part is first, and a video_file part is present that createChannel lacks. There is
     * no description, telegram or is_private key.
     */
    @l_2
    @o_2("channels")
    d<ChannelCreatedResponse> createChannelWithoutCaption(@q("logo\"; filename=\"pp.png") h0 image,
                                                          @q("video_file\"; filename=\"video_file.mp4") h0 video_file,
                                                          @q("title_name") String title_name,
                                                          @q("name") String name,
                                                          @q("cars[]") int[] cars,
                                                          @q("locations[]") int[] locations,
                                                          @q("logbook_id") Integer logbook_id,
                                                          @q("antispam") Integer antispam,
                                                          @q("channel_type") String channel_type,
                                                          @q("parent_id") Integer parent_id,
                                                          @q("channel_date") Long channel_date,
                                                          @q("rules") String rules,
                                                          @q("do_not_allow_companies") Integer do_not_allow_companies,
                                                          @q("read_only") Integer readOnly);

    /**
     * Both the channel and the car id are taken from the path. No other key is sent.
     */
    @o_2("channels/{channelId}/memberVehicle/{carId}/update")
    d<BaseResponse> updateVehicle(@s("channelId") int channelId,
                                  @s("carId") int carId);

    @f_2("getChannelLocation")
    d<LocatinsModel> getChannelLocation(@t("channel_id") int channelId);

    /**
     * This is like createPost but sends location_id and no car_id, content_type or video_file.
     */
    @l_2
    @o_2("updatePost/{id}")
    d<BaseResponse> updatePost(
            @n.b0.s("id") int postId,
            @q("image\"; filename=\"pp.png") h0 image,
            @q("caption") h0 postTitle,
            @q("location_id") h0 locationId,
            @q("mileage") h0 mileage,
            @q("expenses") h0 expenses,
            @q("duration") h0 postDuration,
            @q("private") int isPrivate,
            @q("private_exp_date") h0 postDurationPrivate,
            @q("video") h0 video,
            @q("lat") double lat,
            @q("lng") double lng,
            @q("zoom") int zoom,
            @q("tags[]") int[] tags);

    @f_2("getPost/{id}")
    d<PostModel> getPost(@s("id") int id);

    @f_2("home")
    d<List<PostModel>> getPosts(@t("take") int take,
                                @t("offset") int offset,
                                @t("filter") String filter);

    @e_2
    @o_2("search")
    d<List<PostModel>> getPostsByQuery(@c("limit") int limit,
                                       @c("offset") int offset);

    /**
     * This is the search path again, now with car and location filters. The two-int overload sends
     * only limit and offset.
     */
    @e_2
    @o_2("search")
    d<List<PostModel>> getPostsByQuery(@c("cars[]") int[] carIds,
                                       @c("locations[]") int[] locationIds,
                                       @c("limit") int limit,
                                       @c("offset") int offset);

    /**
     * This searches companies but reads the answer as PostModel items.
     */
    @e_2
    @o_2("search/companies")
    d<List<PostModel>> getServicesPostByQuery(@c("cars[]") int[] carIds,
                                              @c("locations[]") int[] locationIds,
                                              @c("limit") int limit,
                                              @c("offset") int offset);


    /**
     * makeComment and makeReply share makeComment/{id}. In makeReply the path takes the commentId
     * argument, and parent_id is filled from postId.
     */
    @e_2
    @o_2("makeComment/{id}")
    d<CommentModel> makeComment(
            @n.b0.s("id") int postId,
            @c("body") String message);

    /**
     * The video part is named video rather than video_file as in the post calls, though both add
     * an mp4 file name.
     */
    @l_2
    @o_2("dsb/comments")
    d<QuestionsCommentModel> makeDsbQuestionComment(
            @q("parent_id") int parentId,
            @q("user_id") int userId,
            @q("body") String comment,
            @q("image\"; filename=\"pp.png") h0 profileImage,
            @q("video\"; filename=\"video_file.mp4") h0 video_file);

    /**
     * The path id comes from commentId and parent_id from postId, so argument order decides which
     * id goes where.
     */
    @e_2
    @o_2("makeComment/{id}")
    d<ReplyModel> makeReply(
            @n.b0.s("id") int commentId,
            @c("parent_id") int postId,
            @c("body") String message);


    /**
     * Both ids are primitive ints, so they are always sent.
     */
    @e_2
    @o_2("setGroup")
    d<BaseResponse> setGroupId(@c("car_id") int carId,
                               @c("group_id") int groupId);

    @f_2("getComments/{id}")
    d<List<CommentModel>> getComments(@n.b0.s("id") int id);

    @f_2("getGallery/{id}")
    d<GalleryResponse> getLogbookImages(@s("id") int id);

    @o_2("selectInGallery/{id}")
    d<BaseResponse> selectImageAsCover(@s("id") int id);

    @b("deleteFromGallery/{id}")
    d<BaseResponse> removeImage(@n.b0.s("id") int id);

    @l_2
    @o_2("addToGallery/{id}")
    d<AddImageResponse> addImage(@s("id") int id,
                                 @q("image\"; filename=\"pp.png") h0 profileImage);

    /**
     * removePost and deletePostById are identical in path and answer type.
     */
    @b("post/{id}")
    d<BaseResponse> removePost(@n.b0.s("id") int id);

    @f_2("editCar/{id}")
    d<CarModel> getCar(@s("id") int id);

    @f_2("getCar/{id}")
    d<CarModelFull> getCarByIdNew(@s("id") int id);

    @o_2("heatUpPost/{id}")
    d<HeatUpResponse> likePost(@n.b0.s("id") int id);

    @b("post/{id}")
    d<BaseResponse> deletePostById(@n.b0.s("id") int id);

    @o_2("heatUpComment/{id}")
    d<HeatUpResponse> heatUpComment(@n.b0.s("id") int id);


    @b("comment/{id}")
    d<BaseResponse> deleteComment(@n.b0.s("id") int id);

    @o_2("dislikePost/{id}")
    d<HeatUpResponse> dislikePost(@n.b0.s("id") int id);

    @o_2("dislikeComment/{id}")
    d<HeatUpResponse> dislikeComment(@n.b0.s("id") int id);

    @o_2("companies/review/heatUp/{id}")
    d<HeatUpResponse> heatUpReview(@n.b0.s("id") int id);

    @f_2("heatUpUserPost/{id}")
    d<HeatUpUserListResponse> getHeatUpPostUsers(@s("id") int id,
                                                 @t("take") int take,
                                                 @t("offset") int offset);

    @f_2("getFollowings/{id}")
    d<FollowersResponse> getFollowings(@s("id") int id,
                                       @t("chars") String chars,
                                       @t("limit") int limit,
                                       @t("offset") int offset);

    @f_2("getFollowers/{id}")
    d<FollowersResponse> getFollowers(@s("id") int id,
                                      @t("chars") String chars,
                                      @t("limit") int limit,
                                      @t("offset") int offset);

    @f_2("getFollowers/{id}")
    d<FollowersListResponse> getFollowersList(@s("id") int id);

    @f_2("getFollowers")
    d<FollowersResponse> getFollowers(@t("chars") String chars,
                                      @t("limit") int limit,
                                      @t("offset") int offset);

    @f_2("companies/get")
    d<CompanyListResponse> getCompanies();

    /**
     * This uses the same path as getCompanies, with filters. lat and lng may be null.
     */
    @f_2("companies/get")
    d<CompanyListResponse> getCompaniesByQuery(@t("cars[]") int[] carIds,
                                               @t("locations[]") int[] locationIds,
                                               @t("services[]") int[] serviceIds,
                                               @t("name") String name,
                                               @t("limit") int limit,
                                               @t("offset") int offset,
                                               @t("lat") Double lat,
                                               @t("lng") Double lng);


    /**
     * distance is an Integer and may be null here, while getPartnersWorkshops takes an int. lat
     * and lng are Doubles in both.
     */
    @f_2("companies/collect")
    d<CompanyListResponse> getWorkshops(@t("cars[]") int[] carIds,
                                        @t("locations[]") int[] locationIds,
                                        @t("services[]") int[] serviceIds,
                                        @t("name") String name,
                                        @t("limit") int limit,
                                        @t("offset") int offset,
                                        @t("distance") Integer distance,
                                        @t("lat") Double lat,
                                        @t("lng") Double lng);

    /**
     * This takes a limit but no offset.
     */
    @f_2("companies/search_one")
    d<CompanyResponse> getWorkshopByName(@t("name") String name,
                                         @t("limit") int limit,
                                         @t("lat") Double lat,
                                         @t("lng") Double lng);

    @f_2("companies/show/{id}")
    d<CompanyResponse> getCompany(@s("id") int id);

    /**
     * createCompany and updateCompany send the same keys in the same order. work_days_hours is one
     * String, and location_id, lat, lng and zoom are primitives.
     */
    @l_2
    @o_2("companies/create")
    d<BaseResponse> createCompany(@q("name") String name,
                                  @q("link_name") String linkName,
                                  @q("location_id") int locationId,
                                  @q("description") String description,
                                  @q("lat") double lat,
                                  @q("lng") double lng,
                                  @q("zoom") int zoom,
                                  @q("phone") String phone,
                                  @q("address") String address,
                                  @q("website") String website,
                                  @q("email") String email,
                                  @q("youtube") String youtube,
                                  @q("instagram") String instagram,
                                  @q("telegram") String telegram,
                                  @q("cars[]") int[] cars,
                                  @q("services[]") int[] services,
                                  @q("work_days_hours") String workDaysHours,
                                  @q("avatar\"; filename=\"pp.png") h0 avatar);

    @l_2
    @o_2("companies/update/{id}")
    d<BaseResponse> updateCompany(@s("id") int id,
                                  @q("name") String name,
                                  @q("link_name") String linkName,
                                  @q("location_id") int locationId,
                                  @q("description") String description,
                                  @q("lat") double lat,
                                  @q("lng") double lng,
                                  @q("zoom") int zoom,
                                  @q("phone") String phone,
                                  @q("address") String address,
                                  @q("website") String website,
                                  @q("email") String email,
                                  @q("youtube") String youtube,
                                  @q("instagram") String instagram,
                                  @q("telegram") String telegram,
                                  @q("cars[]") int[] cars,
                                  @q("services[]") int[] services,
                                  @q("work_days_hours") String workDaysHours,
                                  @q("avatar\"; filename=\"pp.png") h0 avatar);

    @b("companies/delete/{id}")
    d<BaseResponse> deleteCompany(@s("id") int id);

    /**
     * isClaimed is a Boolean and may be null. company_claim_code is an int, so it is always sent.
     */
    @o_2("companies/{id}/claim")
    d<IsClaimedResponse> claimCompany(@s("id") int id,
                                      @t("is_claimed") Boolean isClaimed,
                                      @t("company_claim_code") int claimCode);

    @l_2
    @o_2("companies/createPost/{id}")
    d<BaseResponse> createServicePost(@s("id") int id,
                                      @q("content_type") h0 photoType,
                                      @q("image\"; filename=\"pp.png") h0 image,
                                      @q("video_file\"; filename=\"video_file.mp4") h0 video_file,
                                      @q("caption") h0 postTitle,
                                      @q("mileage") h0 mileage,
                                      @q("expenses") h0 expenses,
                                      @q("duration") h0 postDuration,
                                      @q("private") int isPrivate,
                                      @q("private_exp_date") h0 postDurationPrivate,
                                      @q("video") h0 video,
                                      @q("lat") double lat,
                                      @q("lng") double lng,
                                      @q("zoom") int zoom,
                                      @q("tags[]") int[] tags);

    @f_2("companies/getPosts/{id}")
    d<List<PostModel>> getCompanyPosts(@s("id") int id,
                                       @t("limit") int limit,
                                       @t("offset") int offset);

    @f_2("companies/services/get/parent/{id}")
    d<ServiceListResponse> getServiceListByCompanyId(@s("id") int id,
                                                     @t("lang") String lang);

    /**
     * The parent_id key is filled by the parameter named type.
     */
    @f_2("companies/services/get/child/{id}")
    d<ServiceTypeResponse> getServiceTypesByCompanyId(@s("id") int id,
                                                      @t("parent_id") int type);

    @f_2("cars/{vehicleId}/channels/recommended")
    d<List<ChannelModel>> getChannelsRecommendedForVehicle(@n.b0.s("vehicleId") Integer vehicleId,
                                                           @t("lang") String lang);

    @f_2("getChildServices/{parent_id}")
    d<ServiceTypeResponse> getServiceTypes(@n.b0.s("parent_id") int parentId);

    @f_2("getParentServices")
    d<ServiceListResponse> getServiceList();

    /**
     * role is a String whose value is chosen by the caller.
     */
    @e_2
    @o_2("companies/join/{id}")
    d<BaseResponse> joinCompany(
            @n.b0.s("id") int id,
            @c("user_id") int userId,
            @c("role") String role);

    /**
     * channels/join/{id} is declared by four methods: join with a logbook, join as a company, ask
     * to join, and unfollow. They differ only in the key sent and the answer type.
     */
    @e_2
    @o_2("channels/join/{id}")
    d<FollowResponse> joinToChannel(@n.b0.s("id") int id,
                                    @c("logbook_id") int id1);

    @n_2("channels/toggleMember/{id}")
    d<FollowResponse> toggleMember(@n.b0.s("id") int id);

    @e_2
    @o_2("channels/join/{id}")
    d<FollowResponse> joinToChannelAsCompany(@n.b0.s("id") int id,
                                             @c("company_id") int id1);

    @e_2
    @o_2("channels/join/{id}")
    d<CreateChannelCheckResponse> askJoinToChannel(@n.b0.s("id") int id,
                                                   @c("logbook_id") int id1);

    /**
     * This is the same path as joinToChannel but with no logbook_id or company_id. The missing key
     * is the only difference between the two calls.
     */
    @o_2("channels/join/{id}")
    d<FollowResponse> unfollowChannel(@s("id") int id);

    /**
     * The car id comes first and fills car_id, and the path id comes second. This is the reverse
     * of most methods here, where the path id leads, and both are ints.
     */
    @e_2
    @o_2("channels/joinChannelCar/{id}")
    d<BaseResponse> addUserToChannel(@c("car_id") int carId,
                                     @s("id") int id);

    /**
     * This uses the same channels path as createChannel, but the answer is read as
     * CreateChannelCheckResponse instead of ChannelCreatedResponse.
     */
    @l_2
    @o_2("channels")
    d<CreateChannelCheckResponse> askCreateChannel(@q("logo\"; filename=\"pp.png") h0 image,
                                                   @q("title_name") String channelName,
                                                   @q("name") String channelName1,
                                                   @q("description") String description,
                                                   @q("cars[]") int[] cars,
                                                   @q("locations[]") int[] locations,
                                                   @q("antispam") Integer antispam,
                                                   @q("channel_type") String channelType,
                                                   @q("parent_id") Integer parent_id,
                                                   @q("rules") String rules,
                                                   @q("do_not_allow_companies") Integer doNotAllowCompanies,
                                                   @q("is_private") boolean isPrivate,
                                                   @q("read_only") Integer readOnly);

    /**
     * The key is spelled serchText and is filled by searchText. locations is an Integer array
     * here, while other calls take int arrays.
     */
    @f_2("getRootChannelsList")
    d<ChannelsCategoriesResponse> getChannelsCategory(@t("lang") String lang,
                                                      @t("category_id") Integer categoryId,
                                                      @t("serchText") String searchText,
                                                      @t("locations[]") Integer[] locations,
                                                      @t("limit") int limit,
                                                      @t("offset") int offset,
                                                      @t("sort") String sort,
                                                      @t("all") boolean all);

    /**
     * This is the same path as getChannelsCategory with only lang.
     */
    @f_2("getRootChannelsList")
    d<ChannelsCategoriesResponse> getChannelsCategories(@t("lang") String lang);

    @f_2("channels/club")
    d<ChannelsClubsResponse> getHomeCategories(@t("lang") String lang);

    @f_2("home/list")
    d<HomeDataResponse> getHomeCounts(@t("lang") String lang, @t("vehicle_type") String type);

    @f_2("carofday")
    d<CarOfDayResponse> getHomeSelectedCars();

    @e_2
    @o_2("carofday/like")
    d<CarOfDayResponse> voteForCar(@c("carofday_id") int carOfDayId);

    /**
     * Offset comes before limit here, the reverse of most list calls in this interface. Check the
     * argument order when copying a call from elsewhere.
     */
    @f_2("carprogress")
    d<CarAchievementsResponse> getCarProgress(@t("cars[]") int[] carIds,
                                              @t("users[]") int[] userIds,
                                              @t("sort") String sort,
                                              @t("type") String type,
                                              @t("offset") int offset,
                                              @t("limit") int limit);

    @f_2("super_channel")
    d<ChannelResponse> getCountryChannelForUser();

    @f_2("channels/recommended")
    d<ChannelsCategoriesResponse> getChannelsRecommended(@t("lang") String lang);

    /**
     * lang is a path segment here, not a key. count fills limit.
     */
    @f_2("categories/get/{lang}")
    d<ChannelsCategoriesResponse> getChannelsCategoriesLabels(@s("lang") String lang,
                                                              @t("name") String searchQuery,
                                                              @t("limit") int count,
                                                              @t("offset") int offset);

    /**
     * This also uses the serchText key. The sort and all values go with it.
     */
    @f_2("mychannels")
    d<ChannelsCategoriesResponse> getMyChannels(@t("lang") String lang,
                                                @t("serchText") String searchText,
                                                @t("sort") String sort,
                                                @t("all") boolean all);

    /**
     * This uses the mychannels path with car_id. car_id is an Integer and may be null.
     */
    @f_2("mychannels")
    d<ChannelsCategoriesResponse> getMyChannelsForVehicle(@t("car_id") Integer carId,
                                                          @t("all") boolean all,
                                                          @t("lang") String lang);

    @f_2("mychannelsPublish")
    d<ChannelsCategoriesResponse> getMyChannelsPublish(@t("lang") String lang,
                                                       @t("serchText") String searchText,
                                                       @t("sort") String sort,
                                                       @t("all") boolean all);

    /**
     * count fills limit. flag is a primitive boolean, so it is always sent.
     */
    @f_2("channels")
    d<ChannelsResponse> getChannels(@t("cars[]") int[] carIds,
                                    @t("locations[]") int[] locationIds,
                                    @t("limit") int count,
                                    @t("offset") int offset,
                                    @t("flag") boolean flag);

    /**
     * Offset comes before limit here, while getCompanyPosts takes limit first. Both are plain
     * ints, so passing them in the other method's order compiles and silently swaps the page size
     * and the start.
     */
    @f_2("channels/getPosts/{id}")
    d<List<PostModel>> getChannelPosts(@s("id") int id,
                                       @t("offset") int offset,
                                       @t("limit") int personCount,
                                       @t("lang") String lang);

    /**
     * getChannelWithEvents and getChannelById are identical in path, key and answer type.
     */
    @f_2("channels/{id}")
    d<ChannelsResponse> getChannelWithEvents(@s("id") int id);

    @f_2("channels/{id}")
    d<ChannelsResponse> getChannelById(@s("id") int id);

    /**
     * getChannelByName and getChannelByNameWithEvents are identical in path, key and answer type.
     */
    @f_2("channels")
    d<ChannelsResponse> getChannelByName(@t("name") String query);

    @f_2("channels")
    d<ChannelsResponse> getChannelByNameWithEvents(@t("name") String query);

    @f_2("complaints")
    d<List<ComplainModel>> getComplaints();

    /**
     * target_id and reason_id are ints, and type names what kind of object is reported.
     */
    @e_2
    @o_2("complaints")
    d<ComplainModelResponse> makeComplaint(@c("target_id") int complainedId,
                                           @c("type") String typeName,
                                           @c("reason_id") int reasonId);

    /**
     * getChannelAbout and getChannelAboutNew share a path and differ only in the type the answer
     * is read into.
     */
    @f_2("channelAbout/{id}/{lang}")
    d<ChannelAboutResponse> getChannelAbout(@s("id") int channelId,
                                            @s("lang") String lang);


    @f_2("channelAbout/{id}/{lang}")
    d<ChannelAboutResponseNew> getChannelAboutNew(@s("id") int channelId,
                                                  @s("lang") String lang);

    /**
     * The path id is filled by a parameter named personId, under channels/{id}/edit.
     */
    @f_2("channels/{id}/edit")
    d<EditChannelResponse> getChannel(@s("id") int personId);

    @f_2("getUserSharingChannels")
    d<LocationSharingModel> getUserSharingChannels(@t("user_id") int userId);


    @f_2("companies/review/getComments/{id}")
    d<List<CommentModel>> getReviewComments(@n.b0.s("id") int id);


    @b("companies/review/delete/{id}")
    d<BaseResponse> deleteReview(@n.b0.s("id") int id);

    /**
     * This is the same path as makeReviewComment but sends no key besides the path id, and reads
     * CompanyListResponse.
     */
    @e_2
    @o_2("companies/review/makeComment/{id}")
    d<CompanyListResponse> makeCommentReview(
            @n.b0.s("id") int reviewId);

    @e_2
    @o_2("companies/review/makeComment/{id}")
    d<CommentModel> makeReviewComment(
            @n.b0.s("id") int reviewId,
            @c("body") String message);

    /**
     * The review id fills the path and the comment id fills parent_id. This matches the post-reply
     * pattern of makeReply.
     */
    @e_2
    @o_2("companies/review/makeComment/{id}")
    d<ReplyModel> makeReviewCommentReply(
            @n.b0.s("id") int reviewId,
            @c("parent_id") int commentId,
            @c("body") String message);

    @f_2("companies/getrank/{id}")
    d<ServiceRankResponse> getServiceRank(@n.b0.s("id") int companyId);

    @f_2("companies/review/get/{id}")
    d<ReviewListResponseModel> getReviews(@n.b0.s("id") int companyId,
                                          @t("limit") int limit,
                                          @t("offset") int offset,
                                          @t("lang") String lang);

    @b("companies/review/comment/{id}")
    d<BaseResponse> deleteReviewComment(@n.b0.s("id") int commentId);

    @b("channels/{channelId}/partners/{companyId}/delete")
    d<BaseResponse> deletePartner(@s("channelId") int channelId,
                                  @s("companyId") int companyId);

    @b("channels/{id}")
    d<BaseResponse> deleteChannel(@s("id") int channelId);

    @b("channels/deleteMember/{id}")
    d<BaseResponse> deleteChannelMember(@s("id") int channelId);

    /**
     * Create and update take the same keys. The path id parameter is named reviewId in both. stars
     * is an int, so a rating is always sent.
     */
    @e_2
    @o_2("companies/review/create/{id}")
    d<ServiceReviewResponse> createReview(
            @n.b0.s("id") int reviewId,
            @c("services[]") int[] serviceId,
            @c("text") String text,
            @c("stars") int rating);

    @e_2
    @o_2("companies/review/update/{id}")
    d<ServiceReviewResponse> updateReview(
            @n.b0.s("id") int reviewId,
            @c("services[]") int[] serviceId,
            @c("text") String text,
            @c("stars") int rating);

    @e_2
    @o_2("channels/chat")
    d<BaseResponse> sendChannelChatPush(
            @n.b0.c("channel_id") int channelId);

    /**
     * The path is editMemberRank, filled with the channel id.
     */
    @f_2("channels/editMemberRank/{id}")
    d<AdminModel> getMemberRank(
            @n.b0.s("id") int channelId);

    @b("channels/deleteRequest/{channel_id}")
    d<BaseResponse> deleteRequest(
            @n.b0.s("channel_id") int channelId,
            @n.b0.t("user_id") int userId);

    @b("companies/deleteRequest/{id}")
    d<BaseResponse> deleteCompanyRequest(
            @n.b0.s("id") int companyId,
            @n.b0.t("user_id") int userId);

    /**
     * user_id is sent as a form key here, while deleteRequest uses the other annotation for it.
     */
    @e_2
    @n_2("channels/acceptRequest/{channel_id}")
    d<BaseResponse> acceptRequest(
            @n.b0.s("channel_id") int channelId,
            @n.b0.c("user_id") int userId);

    /**
     * The only id goes into the path, though the parameter is named userId. acceptRequest for
     * channels instead sends user_id as a key.
     */
    @n_2("companies/acceptRequest/{id}")
    d<BaseResponse> acceptCompanyRequest(
            @s("id") int userId);

    /**
     * The path id parameter is named userId. level and rank are strings and stars an int, all sent
     * together.
     */
    @e_2
    @p("channels/updateMemberRank/{id}")
    d<BaseResponse> updateRank(
            @n.b0.s("id") int userId,
            @n.b0.c("level") String level,
            @n.b0.c("stars") int stars,
            @n.b0.c("rank") String rank);

    /**
     * This sends the same device keys as socialLogin, with user_id as a String.
     */
    @e_2
    @o_2("userDevice")
    d<BaseResponse> sendUserInfo(@n.b0.c("uuid") String uuid,
                                 @n.b0.c("user_id") String userId,
                                 @n.b0.c("os_type") String os_type,
                                 @n.b0.c("os_vers") String os_vers,
                                 @n.b0.c("ap_vers") String ap_vers,
                                 @n.b0.c("upd_point") String upd_point);

    @o_2("user_action")
    d<BaseResponse> sendUserAction(@a UserAction userAction);

    @e_2
    @o_2("removePushToken")
    d<BaseResponse> removePushToken(
            @n.b0.c("user_id") String user_id,
            @n.b0.c("push_token") String push_token);

    @e_2
    @o_2("updatePushToken")
    d<BaseResponse> updatePushToke(@c("push_token") String push_token,
                                   @c("lang") String lang);

    /**
     * Despite the name, this and the single-query overload below go to channels, the path of
     * getChannels. Only the lang overload reads mychannels.
     */
    @f_2("channels")
    d<ChannelsResponse> getMyChannels(@t("limit") int limit,
                                      @t("offset") int offset);

    /**
     * User ids go as user_ids[], an int array.
     */
    @l_2
    @o_2("channelUsersRanks")
    d<UsersRanks> getChannelUsersRanks(@q("channel_id") int channelId,
                                       @q("user_ids[]") int[] userIds);

    /**
     * This sends only name to channels, like getChannelByName, but keeps the getMyChannels name.
     */
    @f_2("channels")
    d<ChannelsResponse> getMyChannels(@t("name") String query);

    @b("activity/{id}")
    d<BaseResponse> removeFollower(@n.b0.s("id") int id);

    @e_2
    @o_2("channels/deleteMembers")
    d<BaseResponse> removeFromChannel(@c("user_id") int userId,
                                      @c("channel_id") int channelId);

    /**
     * fId fills the path. location_type_id is an Integer and may be null.
     */
    @e_2
    @n_2("driving/locations/{location_id}")
    d<DrivingLocation> updateCatalogLocation(@s("location_id") int fId,
                                             @c("lat") double lat,
                                             @c("lng") double lng,
                                             @c("address") String address,
                                             @c("name") String name,
                                             @c("location_type_id") Integer location_type_id,
                                             @c("external_location_id") String externalLocationId);

    @e_2
    @o_2("driving/locations")
    d<DrivingLocation> createCatalogLocation(@c("lat") double lat,
                                             @c("lng") double lng,
                                             @c("address") String address,
                                             @c("name") String name,
                                             @c("location_type_id") Integer location_type_id,
                                             @c("external_location_id") String externalLocationId);

    /**
     * The path ends in favorites.
     */
    @b("driving/locations/{location_id}/favorites")
    d<BaseResponse> deleteCatalogLocation(@n.b0.s("location_id") int fId);

    @e_2
    @o_2("users/findByName")
    d<SearchUserReponse> findUserByName(@c("name") String searchQuery,
                                        @c("company_id ") int companyId,
                                        @c("limit") int limit,
                                        @c("offset") int offset);

    /**
     * shownActivity and shownAllActivities share activity/shown. Whether an id is sent is the only
     * difference, and both read a plain Object.
     */
    @e_2
    @o_2("activity/shown")
    d<Object> shownActivity(@c("id") int cellId);

    @o_2("activity/shown")
    d<Object> shownAllActivities();

    /**
     * The count=unshown pair is part of the path literal, not a separate key.
     */
    @f_2("activity?count=unshown")
    d<ActivityUnshownModel> getActivityUnshownCount();

    @f_2("activity")
    d<ActivityFullModel> getUserActivity();

    /**
     * getUsersByQuery and getCarsByQuery send the same keys. in_channel is an Integer and may be
     * null.
     */
    @e_2
    @o_2("search/users")
    d<List<UserModel>> getUsersByQuery(@c("cars[]") int[] carIds,
                                       @c("locations[]") int[] locationIds,
                                       @c("limit") int limit,
                                       @c("offset") int offset,
                                       @c("name") String searchQuery,
                                       @c("in_channel") Integer inChannel);

    @e_2
    @o_2("search/cars")
    d<List<CarSearchModel>> getCarsByQuery(@c("cars[]") int[] carIds,
                                           @c("locations[]") int[] locationIds,
                                           @c("limit") int limit,
                                           @c("offset") int offset,
                                           @c("name") String searchQuery,
                                           @c("in_channel") Integer inChannel);

    /**
     * The one-argument overload reads VehicleLikesResponse from the same path, with no object_type
     * or paging.
     */
    @f_2("getLikesCarUsers/{id}")
    d<VehicleLikesResponse> getVehicleLikesUsers(@s("id") int id);

    @e_2
    @o_2("carlikes")
    d<VehicleLikesResponse> postVehicleLike(@c("car_id") int carId,
                                            @c("user_id") int userId);

    @b("carlikes/{id}")
    d<VehicleLikesResponse> deleteVehicleLike(@n.b0.s("id") int id);

    /**
     * channel_id takes a single Integer despite the channelIds name. start_sharing is a long and
     * location_sharing a primitive boolean.
     */
    @o_2("setUserChannelSharingLocation")
    d<BaseResponse> setSharingLocation(@t("user_id") Integer userId,
                                       @t("channel_id") Integer channelIds,
                                       @t("start_sharing") long startSharing,
                                       @t("location_sharing") boolean locationSharing,
                                       @t("request_code") int requestCode);

    @f_2("locations/detect")
    d<DetectLocationModel> detectLocation();

    @o_2("createMap")
    d<g.i.c.l_2> createMap(@a RequestCreateMapModel body);

    @e_2
    @o_2("cars/{carId}/transfer")
    d<BaseResponse> transferCar(@s("carId") int carId,
                                @c("new_owner_id") int new_owner_id);


    @f_2("cars/{carId}/transfer/check")
    d<VehicleTransferResponse> checkVehicleTransfer(@s("carId") int carId,
                                                    @t("lang") String lang);

    @o_2("cars/transfer/contracts/{contractId}/accept")
    d<BaseResponse> transferAccept(@s("contractId") int contractId);

    @o_2("cars/transfer/contracts/{contractId}/decline")
    d<BaseResponse> transferDecline(@s("contractId") int contractId);

    /**
     * This shares its path with the map overload of updateCar. report_currency_id is an int, and
     * current_price is a Float that may be null.
     */
    @n_2("cars/{vehicleId}/profile/update")
    d<BaseResponse> updateReportInfo(@s("vehicleId") int vehicleId,
                                     @t("report_currency_id") int currencyId,
                                     @t("current_price") Float currentPrice);


    @n_2("cars/{id}/license_number/update")
    @e_2
    d<BaseResponse> updateLicenseNumber(@s("id") int carId,
                                        @c("license_number") String licenseNumber);

    /**
     * This overload of updateCar goes to cars/{vehicleId}/profile/update, the path
     * updateReportInfo uses, not to updateCar/{id} like the overload above. Java picks between
     * them by argument types, so the two never reach the same path. text and parts are each passed
     * whole as one map.
     */
    @e_2
    @n_2("cars/{vehicleId}/profile/update")
    d<BaseResponse> updateCar(@s("vehicleId") int vehicleId,
                              @u Map<String, Object> text,
                              @n.b0.d Map<String, Object> parts);

    /**
     * setVehicleSpecs and setVehicleDriveSpec share carspecs/{id}. The drive variant sends only
     * cardrive_id, as a primitive.
     */
    @e_2
    @o_2("carspecs/{id}")
    d<BaseResponse> setVehicleSpecs(@s("id") int carId,
                                    @c("cargear_id") Integer cargearId,
                                    @c("carengine_id") Integer carengineId,
                                    @c("carenginepower") Integer carEnginePower,
                                    @c("cardrive_id") Integer cardriveId,
                                    @c("carspecsvisibility_id") Integer specsVisibilityId);

    @e_2
    @o_2("carspecs/{id}")
    d<BaseResponse> setVehicleDriveSpec(@s("id") int carId,
                                        @c("cardrive_id") int cardriveId);

    @f_2("tags")
    d<TagsResponse> getTags(@t("lang") String lang);

    @f_2("tagsCondition")
    d<TagsResponse> getTagsByBrand(@t("mark_id") int markId,
                                   @t("lang") String lang);

    /**
     * The country_id key is filled by the parameter named locationId. Tags go as tag_ids[], not
     * tags[] as in the post calls.
     */
    @f_2("posts/getPostTape")
    d<List<PostModel>> getPostsFeed(@t("limit") int limit,
                                    @t("offset") int offset,
                                    @t("sort") String sort,
                                    @t("country_id") Integer locationId,
                                    @t("lang") String lang,
                                    @t("tag_ids[]") int[] tags);

    @f_2("posts/getPostTapeBrand")
    d<List<PostModel>> getPostsFeedByBrand(@t("mark_id") int mark_id,
                                           @t("tag_ids[]") int[] tags,
                                           @t("model_ids[]") int[] models,
                                           @t("lang") String lang,
                                           @t("limit") int limit,
                                           @t("offset") int offset);

    /**
     * car_id is declared with the same annotation as the other form keys here. mileage and
     * datetime use the annotation that lang uses on the getters, so they do not travel with
     * car_id. mileage is a String here, while the other mileage calls take int.
     */
    @e_2
    @o_2("car/mileage/create")
    d<VehicleMileageResponse> updateVehicleMileage(@c("car_id") int carId,
                                                   @t("mileage") String mileage,
                                                   @t("datetime") String datetime);

    @l_2
    @o_2("car/update/{id}")
    d<BaseResponse> updateVehicleVin(@n.b0.s("id") int carId,
                                     @q("vin") h0 vin);


    @o_2("cars/{vehicleId}/blog/private")
    d<BaseResponse> makeBlogPrivate(@n.b0.s("vehicleId") Integer vehicleId);

    @o_2("cars/{vehicleId}/blog/public")
    d<BaseResponse> makeBlogPublic(@n.b0.s("vehicleId") Integer vehicleId);

    @o_2("cars/{vehicleId}/options/private")
    d<BaseResponse> makeOptionsPrivate(@n.b0.s("vehicleId") Integer vehicleId);

    @o_2("cars/{vehicleId}/options/public")
    d<BaseResponse> makeOptionsPublic(@n.b0.s("vehicleId") Integer vehicleId);

    @o_2("cars/{vehicleId}/upgrades/private")
    d<BaseResponse> makeUpgradesPrivate(@n.b0.s("vehicleId") Integer vehicleId);

    @o_2("cars/{vehicleId}/upgrades/public")
    d<BaseResponse> makeUpgradesPublic(@n.b0.s("vehicleId") Integer vehicleId);


    /**
     * getVehicleLikesVehicles and the four-argument getVehicleLikesUsers are identical.
     * object_type is what decides the listing.
     */
    @f_2("getLikesCarUsers/{id}")
    d<UsersVehiclesResponse> getVehicleLikesVehicles(
            @s("id") int id,
            @t("object_type") String objectType,
            @t("limit") int limit,
            @t("offset") int offset);

    @f_2("getLikesCarUsers/{id}")
    d<UsersVehiclesResponse> getVehicleLikesUsers(
            @s("id") int id,
            @t("object_type") String objectType,
            @t("limit") int limit,
            @t("offset") int offset);

    @f_2("carlikes/car/{id}")
    d<List<VehicleLikeFull>> getVehicleLikes(@s("id") int id);

    @f_2("cars/{carId}/checklists")
    d<VehicleActivitiesResponse> vehicleActivities(@s("carId") int id,
                                                   @t("lang") String lang);


    /**
     * chars, limit and offset all go with the annotation lang uses.
     */
    @f_2("getConfirmation")
    d<ConfirmationResponse> getConfirmation(@n.b0.t("chars") String chars,
                                            @n.b0.t("limit") int limit,
                                            @n.b0.t("offset") int offset);

    /**
     * is_repeatable is a primitive int, so it is always sent. checklist_type_id is filled by
     * header_id.
     */
    @e_2
    @o_2("dsb/checklists")
    d<ChecklistResponse> createVehicleChecklist(@c("car_id") int car_id,
                                                @c("name") String name,
                                                @c("current_value") Integer current_value,
                                                @c("date") String date,
                                                @c("checkpoint") Integer checkpoint,
                                                @c("checkpoint_date") String checkpoint_date,
                                                @c("period") Integer period,
                                                @c("interval") Integer interval,
                                                @c("is_repeatable") int is_repeatable,
                                                @c("notes") String notes,
                                                @c("first_notice_days") Integer first_notice_days,
                                                @c("first_notice_distance") Integer first_notice_distance,
                                                @c("checklist_type_id") Integer header_id);

    /**
     * completed_on is an Integer and completed_at a String. Both progress values are boxed and may
     * be null.
     */
    @e_2
    @n_2("dsb/checklists/{checklist}/complete")
    d<ChecklistCompleteResponse> completeVehicleChecklist(@s("checklist") int id,
                                                          @c("completed_on") Integer completed_on,
                                                          @c("completed_at") String date,
                                                          @c("progress_by_period") Integer progress_by_period,
                                                          @c("progress_by_mileage") Integer progress_by_mileage);

    /**
     * This overload sends its values with the annotation lang uses on the getters. The Checklist
     * overload below passes one object. updateVehicleChecklist sends form keys on the same path.
     */
    @p("dsb/checklists/{id}")
    d<ChecklistResponse> updateVehicleChecklistItem(
            @s("id") int id,
            @t("car_id") int car_id,
            @t("name") String name,
            @t("current_value") Integer current_value,
            @t("date") String date,
            @t("checkpoint") Integer checkpoint,
            @t("checkpoint_date") String checkpoint_date);


    @p("dsb/checklists/{id}")
    d<ChecklistResponse> updateVehicleChecklistItem(@n.b0.s("id") int id,
                                                    @n.b0.a() Checklist checklist
    );

    /**
     * This sends the same keys as createVehicleChecklist, with the record id in the path.
     * is_repeatable is a primitive int.
     */
    @e_2
    @p("dsb/checklists/{id}")
    d<ChecklistResponse> updateVehicleChecklist(@s("id") int id,
                                                @c("car_id") int car_id,
                                                @c("name") String name,
                                                @c("current_value") Integer current_value,
                                                @c("date") String date,
                                                @c("checkpoint") Integer checkpoint,
                                                @c("checkpoint_date") String checkpoint_date,
                                                @c("period") Integer period,
                                                @c("interval") Integer interval,
                                                @c("is_repeatable") int is_repeatable,
                                                @c("notes") String notes,
                                                @c("first_notice_days") Integer first_notice_days,
                                                @c("first_notice_distance") Integer first_notice_distance,
                                                @c("checklist_type_id") Integer header_id);

    @f_2("dsb/checklists")
    d<ChecklistResponse> getDsbChecklistsCollection(
    );

    /**
     * The id and dsb_id are Integers and may be null, while car_id and the three flags are
     * primitives, so they are always sent.
     */
    @f_2("dsb/checklists/search")
    d<ChecklistResponse> getVehicleChecklist(
            @t("id") Integer checklist_id,
            @t("dsb_id") Integer dsb_id,
            @t("car_id") int car_id,
            @t("all") boolean all,
            @t("is_benchmark") boolean is_benchmark,
            @t("include_name") boolean include_name,
            @t("lang") String lang);

    @f_2("cars/{vehicleId}/reminders")
    d<List<ChecklistReminder>> getRemindersTimeline(@n.b0.s("vehicleId") Integer vehicleId,
                                                    @t("page") int page);



    /**
     * Three getters share dsb/checklists/{id}. Two read ChecklistResponse and one reads a bare
     * Checklist.
     */
    @f_2("dsb/checklists/{id}")
    d<ChecklistResponse> getReminder(@s("id") Integer id);


    @f_2("dsb/checklists/{id}")
    d<ChecklistResponse> getVehicleChecklistItem(@s("id") int id);

    @f_2("dsb/checklists/{id}")
    d<Checklist> getVehicleChecklistReminderItem(@s("id") int id);

    @f_2("dsb/checklisttype")
    d<List<ReminderType>> getRemindersCategory(@t("lang") String lang);

    @f_2("companies/{id}/getTwoLevelServices")
    d<CompanyServicesResponse> getTwoLevelServices(@s("id") int id);

    /**
     * year_month is a String whose format is set by the caller.
     */
    @f_2("dsb/calendar/getMonthDates")
    d<CompanyDaysResponse> getWorkshopFreeDays(@n.b0.t("company_id") int companyId,
                                               @n.b0.t("year_month") String yearMonth);

    /**
     * The parameter date1 fills the date key, and time is a separate string.
     */
    @f_2("dsb/calendar/getDateTimes")
    d<CompanyHoursResponse> getWorkshopFreeHours(@n.b0.t("company_id") int companyId,
                                                 @n.b0.t("date") String date1,
                                                 @n.b0.t("time") String time);

    /**
     * The path id is named appointmentId, and the answer is a list.
     */
    @f_2("dsb/appointment/{id}")
    d<List<Appointment>> getVehicleAppointment(@n.b0.s("id") int appointmentId);

    @o_2("dsb/appointment")
    d<AppointmentsResponse> createAppointment(@a Appointment appointment);

    @p("dsb/appointment/{id}")
    d<AppointmentsResponse> updateAppointment(
            @n.b0.s("id") int appointmentId,
            @n.b0.a() Appointment appointment);

    @f_2("dsb/appointment/search")
    d<AppointmentsResponse> getVehicleAppointments(
            @t("user_id") int userId,
            @t("car_id") int carId,
            @t("dsb_id") int dsbId);

    @f_2("dsb/service/contracts/search")
    d<VehicleContractsResponse> getVehicleContracts(
            @t("user_id") int userId,
            @t("car_id") int carId,
            @t("show_all") boolean showAll);

    /**
     * The contract calls all read a list of VehicleContractModel.
     */
    @p("dsb/service/contracts/{id}")
    d<List<VehicleContractModel>> updateVehicleContract(
            @n.b0.s("id") int id,
            @t("is_active") boolean is_active);

    @e_2
    @o_2("dsb/service/contracts")
    d<List<VehicleContractModel>> connectVehicle(
            @c("user_id") int user_id,
            @c("car_id") int car_id,
            @c("company_id") int company_id);

    @b("dsb/service/contracts/{id}")
    d<List<VehicleContractModel>> disconnectVehicle(@n.b0.s("id") int id);

    @f_2("banners")
    d<BannersResponse> getBanners();

    /**
     * gallery is an int, so it is always sent, unlike the no-argument overload.
     */
    @f_2("banners")
    d<BannersResponse> getBanners(@t("gallery") int getAllBannersFlag, @t("lang") String lang);

    @e_2
    @o_2("banners/reject")
    d<BaseResponse> rejectBanner(@c("id") int id);

    /**
     * Every value, car_id included, goes as an h0 part. title_picture carries the file name in its
     * key. updateUpgrade sends the same parts with the id in the path.
     */
    @l_2
    @o_2("dsb/upgrades")
    d<VehicleUpgrade> createUpgrade
            (@q("car_id") h0 id,
             @q("title") h0 title,
             @q("description") h0 description,
             @q("made_by") h0 made_by,
             @q("made_by_myself") h0 made_by_myself,
             @q("cost") h0 cost,
             @q("currency_id") h0 currency_id,
             @q("title_picture\"; filename=\"pp.png") h0 titlePicture);

    @f_2("dsb/upgrades/car/{id}")
    d<List<VehicleUpgradesResponse>> getVehicleUpgrades
            (@n.b0.s("id") int vehicle_id);

    @f_2("dsb/upgrade/visibility")
    d<VehicleUpgradeVisibiltyResponse> getUpgradeVisibilities
            (@t("lang") String lang);

    @e_2
    @o_2("dsb/upgrades/visibility/car/{id}")
    d<BaseResponse> setVehicleUpgradesVisibilityId
            (@s("id") int carId,
             @c("upgrade_visibility_id") int upgrade_visibility_id);

    /**
     * This is the same path as createVehicleChecklist but sends only its first six keys.
     */
    @e_2
    @o_2("dsb/checklists")
    d<ChecklistResponse> createVehicleChecklistItem
            (@c("car_id") int car_id,
             @c("name") String name,
             @c("current_value") Integer current_value,
             @c("date") String date,
             @c("checkpoint") Integer checkpoint,
             @c("checkpoint_date") String checkpoint_date);

    @l_2
    @o_2("dsb/upgrades/{id}")
    d<VehicleUpgrade> updateUpgrade
            (@n.b0.s("id") int id,
             @q("car_id") h0 car_id,
             @q("title") h0 title,
             @q("description") h0 description,
             @q("made_by") h0 made_by,
             @q("made_by_myself") h0 made_by_myself,
             @q("cost") h0 cost,
             @q("currency_id") h0 currency_id,
             @q("title_picture\"; filename=\"pp.png") h0 titlePicture);

    /**
     * getUpgrade and deleteUpgrade share a path and answer type.
     */
    @f_2("dsb/upgrades/{id}")
    d<VehilceUpgradeResponse> getUpgrade(@n.b0.s("id") int id);

    @b("dsb/upgrades/{id}")
    d<VehilceUpgradeResponse> deleteUpgrade(@n.b0.s("id") int id);

    @f_2("driving/budgets")
    d<List<Budget>> getCatalogBudgets(@t("lang") String lang);

    @e_2
    @o_2("driving/budgets")
    d<Budget> createBudget(@c("name") String name, @c("description") String description);

    @e_2
    @n_2("driving/budgets/{budgetId}")
    d<Budget> updateBudget(
            @n.b0.s("budgetId") int budgetId,
            @c("name") String name,
            @c("description") String description);

    @b("driving/budgets/{budgetId}")
    d<BaseResponse> deleteBudget(@n.b0.s("budgetId") int budgetId);

    @f_2("dsb/invoices/groups")
    d<List<CategoryResponse>> getExpensesCategories(
            @n.b0.t("lang") String lang);

    @f_2("dsb/invoices/groups/all")
    d<List<ChartExpensesCategory>> getChartExpensesCategories(
            @n.b0.t("lang") String lang);

    @o_2("dsb/invoices/subcategories")
    d<CategoryAddResponse> addExpensesCategories
            (@a AddCategoryItem body);

    /**
     * The new name goes with the annotation lang uses, not as a form key.
     */
    @n_2("dsb/invoices/subcategories/{category_id}")
    d<CategoryItem> changeExpensesCategories
            (@n.b0.s("category_id") Integer category_id,
             @n.b0.t("name") String name);

    @b("dsb/invoices/subcategories/{category_id}")
    d<DeleteCategoryResponse> deleteExpensesCategories
            (@n.b0.s("category_id") Integer category_id);

    /**
     * The answer is read as a plain Object.
     */
    @p("dsb/invoices/item/{invoiceId}")
    d<Object> changeInvoiceCategory
            (@n.b0.s("invoiceId") int invoice_id,
             @n.b0.t("category_id") int category_id);

    @f_2("fuel/types")
    d<List<FuelType>> getCatalogFuelTypes(@t("lang") String lang);

    @b("dsb/checklists/{id}")
    d<ChecklistResponse> deleteVehicleChecklistItem(
            @s("id") int id);

    @f_2("dsb/search")
    d<DsbResponse> getDsbByCarId(
            @t("car_id") int carId);

    /**
     * current_mileage is an Integer and vin a String. Either may be null, and the answer is read
     * as a list.
     */
    @p("dsb/{id}")
    d<List<DsbModel>> updateDsb(
            @s("id") int dsbId,
            @t("current_mileage") Integer current_mileage,
            @t("vin") String vin);

    /**
     * The video part is named video, as in makeDsbQuestionComment. The update variant sends the
     * same parts plus the question id in the path.
     */
    @l_2
    @o_2("dsb/questions")
    d<DsbQuestionsResponse> createDsbQuestion(
            @q("dsb_id") int dsbId,
            @q("body") String body,
            @q("image\"; filename=\"pp.png") h0 image,
            @q("video\"; filename=\"video_file.mp4") h0 video
            );

    @l_2
    @p("dsb/questions/{id}")
    d<DsbQuestionsResponse> updateDsbQuestion(
            @s("id") int questionId,
            @q("dsb_id") int dsbId,
            @q("body") String body,
            @q("image\"; filename=\"pp.png") h0 image,
            @q("video\"; filename=\"video_file.mp4") h0 video);

    @b("dsb/questions/{id}")
    d<BaseResponse> deleteDsbQuestion(
            @s("id") int questionId);

    /**
     * The path id parameter is named dsbId under dsb/questions/{id}.
     */
    @f_2("dsb/questions/{id}")
    d<List<DsbQuestion>> getDsbQuestion(
            @s("id") int dsbId);

    /**
     * Offset comes before limit here, but getDsbQuestionComments takes limit before offset. Both
     * are ints, so mixing them up compiles.
     */
    @f_2("dsb/questions/search")
    d<DsbQuestionsResponse> getDsbQuestions(
            @t("dsb_id") int dsbId,
            @t("offset") int offset,
            @t("limit") int limit);

    /**
     * The path id parameter is named dsbId, but the path is dsb/comments/{id}.
     */
    @b("dsb/comments/{id}")
    d<BaseResponse> deleteDsbQuestionComment(
            @s("id") int dsbId);

    @f_2("dsb/comments/search")
    d<DsbQuestionCommentsResponse> getDsbQuestionComments(
            @t("parent_id") int questionId,
            @t("limit") int limit,
            @t("offset") int offset);

    /**
     * distance is a primitive int, so it is always sent, unlike getWorkshops.
     */
    @f_2("dsb/partner/contracts/collect")
    d<CompanyListResponse> getPartnersWorkshops(@t("cars[]") int[] carIds,
                                                @t("locations[]") int[] locationIds,
                                                @t("services[]") int[] serviceIds,
                                                @t("name") String name,
                                                @t("limit") int limit,
                                                @t("offset") int offset,
                                                @t("distance") int distance,
                                                @t("lat") Double lat,
                                                @t("lng") Double lng);

    @f_2("dsb/{id}")
    d<DsbResponse> getDsb(
            @s("id") int id);

    /**
     * value, dsb_id and company_id are all primitive ints, so they are always sent.
     */
    @e_2
    @o_2("dsb/rates")
    d<DsbRatesResponse> createRate(
            @c("value") int value,
            @c("dsb_id") int dsbId,
            @c("company_id") int companyId);

    /**
     * The rate is read as BaseResponse.
     */
    @f_2("dsb/rates/search")
    d<BaseResponse> getRate(
            @t("company_id") int companyId);

    @p("dsb/todolist/{id}")
    d<List<Todo>> updateRecommendedToDoStatus(@n.b0.s("id") int id,
                                              @t("status_id") int statusId);

    @f_2("dsb/todolist/search")
    d<RecommendedToDoResponse> getRecommendedToDo(@t("dsb_id") int id,
                                                  @t("show_all") boolean showAll);

    /**
     * dsb_id is an Integer and may be null, while car_id and user_id are primitives, so they are
     * always sent.
     */
    @f_2("dsb/invoices/search")
    d<ServiceHistoryResponse> getDsbServiceHistory(@t("dsb_id") Integer id,
                                                   @t("include_companies_list") boolean includeCompaniesList,
                                                   @t("show_all") boolean showAll,
                                                   @t("users_only") boolean usersOnly,
                                                   @t("user_id") int userId,
                                                   @t("car_id") int carId);

    /**
     * The flags here are ints, while getDsbServiceHistory declares show_all and
     * include_companies_list as booleans. A caller converts accordingly for each call.
     */
    @f_2("dsb/invoices/filter")
    d<ServiceHistoryFilterResponse> getFilter(@t("type") String type,
                                              @t("date_from") String date_from,
                                              @t("date_to") String date_to,
                                              @t("car_id") int carId,
                                              @t("show_all") int showAll,
                                              @t("lang") String lang,
                                              @t("include_companies_list") int includeCompaniesList,
                                              @t("guest") int guest);

    @f_2("dsb/invoices/export")
    d<j0> export(@t("car_id") int carId);

    @f_2("token")
    d<DonateResponse> getDonToken();

    /**
     * channel_id and company_id are both Integers, so either may be null. Dates and token go as
     * strings.
     */
    @e_2
    @o_2("subscription/android/store")
    d<BaseResponse> upgradeChannelOrCompany(@c("channel_id") Integer channelId,
                                            @c("company_id") Integer companyId,
                                            @c("product_id") String productId,
                                            @c("purchase_date") String purchaseDate,
                                            @c("expires_date") String expiresDate,
                                            @c("purchase_token") String purchaseToken,
                                            @c("package_name") String packageName);

}
