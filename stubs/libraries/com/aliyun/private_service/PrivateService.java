package com.aliyun.private_service;

import android.content.Context;

/**
 * Stand-in for the Aliyun player's private-encryption service, which no registry here serves.
 * The player stand-in plays unencrypted sources, so there is no key file to load.
 */
public class PrivateService {
    public static void initService(Context context, String path) {
    }
}
