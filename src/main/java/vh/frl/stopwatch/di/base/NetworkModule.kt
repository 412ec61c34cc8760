package vh.frl.stopwatch.di.base

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import vh.frl.stopwatch.BuildConfig
import vh.frl.stopwatch.data.repo.LocalAccountDataSource
import vh.frl.stopwatch.network.Tls12SocketFactory.Companion.enableTls12

@Module
class NetworkModule {

    companion object {
        /** Request header that carries the stored session token. */
        const val HEADER_SESSION_TOKEN = "sessionToken"

        /** Broadcast sent when the server answers 401 to a request that carried a session token. */
        const val ACTION_INVALID_USER_TOKEN = "vh.frl.stopwatch.ACTION_INVALID_USER_TOKEN"

        /** System property naming another base URL (e.g. a local stand-in server). */
        const val PROPERTY_SERVER_URL = "stopwatch.server.url"
    }

    @Provides
    @Singleton
    fun provideGSon(): Gson = Gson()

    /**
     * Puts the stored session token on each request; a 401 answer means the token is no longer
     * valid, which is broadcast to VHBroadCastInvalidUserToken.
     */
    @Provides
    @Singleton
    fun getRequestInterceptor(context: Context, localAccountRepo: LocalAccountDataSource): Interceptor =
        Interceptor { chain ->
            val token = localAccountRepo.loginUser?.user?.sessionToken ?: ""
            val request = chain.request().newBuilder().apply {
                if (token.isNotEmpty()) header(HEADER_SESSION_TOKEN, token)
            }.build()
            chain.proceed(request).also {
                if (it.code == 401 && token.isNotEmpty()) context.sendBroadcast(Intent(ACTION_INVALID_USER_TOKEN))
            }
        }

    @Provides
    @Singleton
    fun provideOkHttpClient(interceptor: Interceptor): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(interceptor).enableTls12().build()

    @Provides
    @Singleton
    fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(System.getProperty(PROPERTY_SERVER_URL) ?: BuildConfig.SERVER_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
}
