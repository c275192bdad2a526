package com.selrovex.gateway.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReadAssetsJsonUtil {
    /**
     * Lines are joined without separators, so line breaks are dropped. On IOException, such as a
     * missing asset, it returns whatever was read, possibly an empty string. The asset is closed
     * either way.
     */
    public static String getJson(Context context,String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static String getJHDeviceTemplate(Context context){
        return getJson(context,"jh_device_template.json");
    }

    public static String getArea(Context context){
        return getJson(context,"area.json");
    }
}
