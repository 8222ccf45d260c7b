/*
 * Declares the quiz backend's HTTP endpoints for Retrofit. Each method returns an unexecuted Call
 * that the caller must execute or enqueue, with bodies and responses mapped to the schema and
 * model classes.
 */
package com.selterix.nepallicencequiz.network

import com.selterix.nepallicencequiz.models.LeaderboardPlayer
import com.selterix.nepallicencequiz.models.Player
import com.selterix.nepallicencequiz.models.Quiz
import com.selterix.nepallicencequiz.network.schema.ApiResponse
import com.selterix.nepallicencequiz.network.schema.AuthResponse
import com.selterix.nepallicencequiz.network.schema.FeedbackSchema
import com.selterix.nepallicencequiz.network.schema.PlayerAuthRequestSchema
import com.selterix.nepallicencequiz.network.schema.UpdateCreditSchema
import com.selterix.nepallicencequiz.network.schema.UpdateFirebaseTokenSchema
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface WebService {
    /**
     * The leading slash resolves each path from the host root of the base URL, dropping any path
     * segment the base URL has.
     */
    @GET("/api/quiz")
    fun getAllQuizes(): Call<List<Quiz>>

    /**
     * Methods that take authToken send it unchanged in the authorization header. The quiz list,
     * player connection and feedback calls send no such header.
     */
    @POST("/api/player-token")
    fun updateFirebaseToken(@Header("authorization") authToken: String, @Body schema: UpdateFirebaseTokenSchema): Call<ApiResponse>

    @POST("/api/player-auth")
    fun connectPlayer(@Body playerAuth: PlayerAuthRequestSchema): Call<AuthResponse>

    @POST("/api/update-credit")
    fun updateCredit(@Header("authorization") authToken: String, @Body credit: UpdateCreditSchema): Call<Player>

    @POST("/api/feedback")
    fun submitFeedback(@Body feedbackSchema: FeedbackSchema): Call<ApiResponse>

    @GET("/api/player-leaderboard")
    fun getLeaderboard(@Header("authorization") authToken: String): Call<List<LeaderboardPlayer>>

    @GET("/api/player-info")
    fun getPlayerInfo(@Header("authorization") authToken: String): Call<Player>
}
