package com.valmerix.di;

/**
 * The application's dependency module: the API service, its HTTP client and the logging
 * interceptor. NetworkComponent holds it and builds those three in its SwitchingProvider, so the
 * module itself has no members to call.
 */
public final class AppModule {
}
