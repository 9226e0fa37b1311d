package com.payu.gpay.utils;

/**
 * The type R8 gave TimerNotificationInjector's unused constructor argument, kept only to tell that
 * constructor apart; V hands in a new one. R8 also merged outside libraries' static helpers into
 * this name (Compose colours, Guava checks), which only library-internal files call.
 */
public final class c {
}
