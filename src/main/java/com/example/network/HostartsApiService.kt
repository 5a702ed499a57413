/*
 * Declares the backend's HTTP endpoints as Retrofit suspend functions, each path resolved against
 * the base URL of whichever Retrofit instance builds this interface. Every call returns a Response
 * wrapper, so an HTTP error status comes back as a value and the caller checks isSuccessful before
 * reading the body, while network failures still throw. Request and reply objects go through the
 * converter installed on that Retrofit instance. No method declares an Authorization header;
 * HostartsAuthInterceptor adds the stored bearer token to each request. The login-style calls
 * return tokens and profile together, and refreshToken returns only a new token pair.
 */
package com.example.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * MIRAZAD RESTful API Interface.
 */
interface HostartsApiService {

    // 1. Authentication & Account Management
    @POST("api/v1/auth/register")
    suspend fun register(@Body request: HostartsRegisterRequest): Response<HostartsAuthResponse>

    /**
     * Yields both tokens and the user profile in one reply; HostartsAuthResponse requires both, so
     * a reply missing either fails to parse.
     */
    @POST("api/v1/auth/login")
    suspend fun login(@Body request: HostartsLoginRequest): Response<HostartsAuthResponse>

    @POST("api/v1/auth/google-login")
    suspend fun googleLogin(@Body request: HostartsGoogleLoginRequest): Response<HostartsAuthResponse>

    /**
     * Returns only a token pair with no profile, unlike the three login-style calls above.
     */
    @POST("api/v1/auth/refresh")
    suspend fun refreshToken(@Body request: HostartsRefreshTokenRequest): Response<HostartsTokenResponse>

    @POST("api/v1/auth/verify-email")
    suspend fun verifyEmail(@Body request: VerifyEmailRequestDto): Response<VerifyEmailResponseDto>

    /**
     * Sends no body, so the account must be identified from request headers such as the bearer
     * token.
     */
    @POST("api/v1/auth/resend-code")
    suspend fun resendCode(): Response<ResendCodeResponseDto>

    @POST("api/v1/auth/delete-account")
    suspend fun deleteAccount(@Body request: DeleteAccountRequestDto): Response<MessageResponseDto>

    @POST("api/v1/auth/forgot-password")
    suspend fun forgotPassword(@Body request: ForgotPasswordRequestDto): Response<MessageResponseDto>

    @POST("api/v1/auth/reset-password")
    suspend fun resetPassword(@Body request: ResetPasswordRequestDto): Response<MessageResponseDto>

    /**
     * Takes no parameters; the profile returned depends only on the Authorization header on the
     * request.
     */
    @GET("api/v1/auth/me")
    suspend fun getCurrentUser(): Response<HostartsUserProfileResponse>

    // 2. Sync, farming logs & daily advice
    @POST("api/v1/sync/push")
    suspend fun pushSync(@Body request: HostartsSyncPushRequest): Response<HostartsSyncPushResponse>

    /**
     * The reply is read as a flat object of string values, a shape several create and report calls
     * below share.
     */
    @POST("api/v1/farming/logs")
    suspend fun pushFarmingLog(@Body request: HostartsFarmingLogDto): Response<Map<String, String>>

    /**
     * Each argument becomes a query parameter in declaration order, for example
     * wilaya_code=16&sector=...&language=....
     */
    @GET("api/v1/advice/daily")
    suspend fun getDailyAdvice(
        @Query("wilaya_code") wilayaCode: Int,
        @Query("sector") sector: String,
        @Query("language") language: String,
    ): Response<AdviceDto>

    // 3. AI Agronomist Chat
    @POST("api/v1/ai/chat")
    suspend fun askAiAssistant(@Body request: HostartsAiChatRequest): Response<HostartsAiChatResponse>

    // Agro-Assistant IA
    @POST("api/v1/ai/query")
    suspend fun queryAiAssistant(@Body request: AiQueryRequestDto): Response<AiQueryResponseDto>

    /**
     * The reply body is returned unparsed, as it is for the other ResponseBody calls.
     */
    @POST("api/v1/ai/report")
    suspend fun reportAiAnswer(@Body body: AiReportRequest): Response<ResponseBody>

    // Consultations
    @POST("api/v1/consultations/ask")
    suspend fun askConsultation(@Body request: HostartsConsultationDto): Response<Map<String, String>>

    // 4. Marketplace
    @GET("api/v1/marketplace/items")
    suspend fun getMarketplaceItems(
        @Query("category") category: String? = null
    ): Response<List<HostartsMarketplaceItemDto>>

    // 5. Transport trips
    @GET("api/v1/transport/trips")
    suspend fun getTransportTrips(
        @Query("departure") departure: String? = null,
        @Query("destination") destination: String? = null
    ): Response<List<HostartsTransportTripDto>>

    // 6. Job listings
    @POST("api/v1/jobs/create")
    suspend fun createJobListing(@Body request: HostartsJobListingDto): Response<Map<String, String>>

    // 7. Ads Rental
    @POST("api/v1/ads/rent")
    suspend fun submitAdRental(@Body request: HostartsAdRentalRequest): Response<HostartsAdRentalResponse>

    // 8. Checkout (generic + Chargily)
    @POST("api/v1/payments/checkout")
    suspend fun createCheckout(@Body body: CheckoutIn): Response<CheckoutOut>

    /**
     * A separate checkout route with its own request and reply types; it shares nothing with
     * createCheckout above.
     */
    @POST("api/v1/payments/chargily/checkout")
    suspend fun createChargilyCheckout(@Body request: ChargilyCheckoutRequest): Response<ChargilyCheckoutResponse>

    // 9. System Health
    @GET("api/v1/health")
    suspend fun getHealth(): Response<HostartsHealthResponse>

    /**
     * A separate route from getHealth with its own reply type.
     */
    @GET("api/v1/server/status")
    suspend fun getServerStatus(): Response<HostartsServerStatusResponse>

    // ============================================================
    // Shared REST backend (jobs, transport, market, pros,
    // calculators, map, partners, reports, deals, payments).
    // ============================================================

    @GET("api/v1/jobs")
    suspend fun getJobs(@Query("limit") limit: Int = 100): Response<JobListDto>

    /**
     * Posts to api/v1/jobs with SharedJobIn, a different path and body from createJobListing's
     * api/v1/jobs/create.
     */
    @POST("api/v1/jobs")
    suspend fun createJob(@Body body: SharedJobIn): Response<SharedCreatedDto>

    /**
     * The Long id is written into the path in decimal, so 42 gives api/v1/jobs/42.
     */
    @DELETE("api/v1/jobs/{id}")
    suspend fun deleteJob(@Path("id") id: Long): Response<Map<String, String>>

    /**
     * The default limit is filled in by Kotlin at the call site, so a call with no argument still
     * sends limit=100.
     */
    @GET("api/v1/transport")
    suspend fun getTransport(@Query("limit") limit: Int = 100): Response<TripListDto>

    @POST("api/v1/transport")
    suspend fun createTransport(@Body body: SharedTripIn): Response<SharedCreatedDto>

    /**
     * The update sends the same SharedTripIn shape as creation, but the reply is a string map
     * rather than SharedCreatedDto.
     */
    @PUT("api/v1/transport/{id}")
    suspend fun updateTransport(@Path("id") id: Long, @Body body: SharedTripIn): Response<Map<String, String>>

    @DELETE("api/v1/transport/{id}")
    suspend fun deleteTransport(@Path("id") id: Long): Response<Map<String, String>>

    @GET("api/v1/market")
    suspend fun getMarket(@Query("limit") limit: Int = 100): Response<MarketListDto>

    @POST("api/v1/market")
    suspend fun createMarket(@Body body: SharedMarketIn): Response<SharedCreatedDto>

    @PUT("api/v1/market/{id}")
    suspend fun updateMarket(@Path("id") id: Long, @Body body: SharedMarketIn): Response<Map<String, String>>

    @DELETE("api/v1/market/{id}")
    suspend fun deleteMarket(@Path("id") id: Long): Response<Map<String, String>>

    /**
     * Both parameters are non-null and always sent; an empty q still appears as q= in the URL.
     */
    @GET("api/v1/pros")
    suspend fun getPros(@Query("wilaya_code") wilayaCode: Int, @Query("q") q: String): Response<ProsListDto>

    @GET("api/v1/calc/catalog")
    suspend fun getCalcCatalog(): Response<CalcCatalogDto>

    @POST("api/v1/calc/estimate")
    suspend fun calcEstimate(@Body body: CalcEstimateRequest): Response<CalcResultDto>

    // Map & geolocation
    @GET("api/v1/map/me")
    suspend fun getMapMe(): Response<MapMeDto>

    @PUT("api/v1/map/me")
    suspend fun putMapMe(@Body body: MapMeRequest): Response<MapMeDto>

    /**
     * The coordinates and radius are sent in Kotlin's Double text form, for example lat=36.75, and
     * kinds is one string.
     */
    @GET("api/v1/map/nearby")
    suspend fun getMapNearby(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("radius_km") radiusKm: Double,
        @Query("kinds") kinds: String,
    ): Response<MapNearbyDto>

    @GET("api/v1/map/my-listings")
    suspend fun getMapMyListings(): Response<MapMyListingsDto>

    @PUT("api/v1/map/listing-location")
    suspend fun putListingLocation(@Body body: ListingGeoRequest): Response<ResponseBody>

    // Contact partners
    @GET("api/v1/partners")
    suspend fun getPartners(
        @Query("kind") kind: String,
        @Query("sector") sector: String,
        @Query("q") q: String,
    ): Response<PartnersListDto>

    @GET("api/v1/partners/mine")
    suspend fun getMyPartners(): Response<PartnersListDto>

    @POST("api/v1/partners")
    suspend fun createPartner(@Body body: PartnerCreateRequest): Response<ResponseBody>

    @DELETE("api/v1/partners/{id}")
    suspend fun deletePartner(@Path("id") id: Long): Response<ResponseBody>

    /**
     * The partner id travels in the path, and the report details go in the body.
     */
    @POST("api/v1/partners/{id}/report")
    suspend fun reportPartner(
        @Path("id") id: Long,
        @Body body: PartnerReportRequest,
    ): Response<ResponseBody>

    // Reports & deals
    @POST("api/v1/reports")
    suspend fun reportItem(@Body body: ReportIn): Response<Map<String, String>>

    /**
     * declareDeal and payDealCommission take the same DealIn body but hit different routes and
     * return different reply types.
     */
    @POST("api/v1/deals")
    suspend fun declareDeal(@Body body: DealIn): Response<DealOut>

    @POST("api/v1/deals/pay")
    suspend fun payDealCommission(@Body body: DealIn): Response<DealPayOut>

    // Wallet, subscriptions, payments
    @GET("api/v1/wallet/history")
    suspend fun getWalletHistory(): Response<WalletHistoryDto>

    /**
     * The top-up reply reuses CheckoutOut, so it can be handled the same way as a createCheckout
     * result.
     */
    @POST("api/v1/wallet/topup")
    suspend fun walletTopup(@Body body: TopupIn): Response<CheckoutOut>

    @POST("api/v1/subscriptions/farmer/activate-test")
    suspend fun activateTestSubscription(@Body request: ActivateTestSubscriptionRequestDto): Response<SubscribeFarmerResponseDto>

    @POST("api/v1/subscriptions/farmer/subscribe")
    suspend fun subscribeFarmerPlan(@Body request: SubscribeFarmerRequestDto): Response<SubscribeFarmerResponseDto>

    @GET("api/v1/billing/summary")
    suspend fun getBillingSummary(): Response<BillingSummaryDto>

    @GET("api/v1/payments/history")
    suspend fun getPaymentsHistory(): Response<PaymentsHistoryDto>

    /**
     * By default Retrofit percent-encodes characters in ref that are reserved in a URL, so a slash
     * in ref becomes %2F.
     */
    @GET("api/v1/payments/{ref}/receipt")
    suspend fun getPaymentReceipt(@Path("ref") ref: String): Response<ReceiptDto>

    @GET("api/v1/admin/stats")
    suspend fun getAdminStats(): Response<AdminStatsDto>

    @GET("api/v1/ai/status")
    suspend fun getAiStatus(): Response<AiStatusResponseDto>
}
