package com.melvania.arba.utils;

public class YoutubeUrls extends Constants {
}
