package com.torrovel.hulubao;

public final class BuildConfig {
}
