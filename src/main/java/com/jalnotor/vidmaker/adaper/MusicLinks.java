/*
 * Holds only string constants: addresses of remote audio files and file names to save them under,
 * with no logic of its own. Every field is a static final String built from literals, so the
 * compiler inlines the values into the code that uses them, and callers must be recompiled after
 * any value here changes. Several names map to the same address, so a changed value may need
 * changing in more than one place.
 */
package com.jalnotor.vidmaker.adaper;

public class MusicLinks {

    /**
     * Ends in a slash, so the url and link constants below append an encoded file name directly to
     * it.
     */
    public static final String mainUrl = "https://media.example/music/";

    /**
     * Spaces are percent-encoded as %20 so the string is a valid URL path as written.
     */
    public static final String default0  = "https://media.example/music/y2mate.com%20-%20Happy%20Piano%20Music.mp3";

    /**
     * Each getlinkN pairs with gettitleN, numbered 0 to 16, and the title is the last path segment
     * of its link: getlink3 ends in /getmusic/3.mp3 and gettitle3 is 3.mp3. When the two are
     * passed together to GetIt, the file is saved under the same name it has in the URL.
     */
    public static final String getlink0  = "https://media.example/getmusic/0.mp3";
    public static final String gettitle0 = "0.mp3";
    public static final String getlink1  = "https://media.example/getmusic/1.mp3";
    public static final String gettitle1 = "1.mp3";
    public static final String getlink2  = "https://media.example/getmusic/2.mp3";
    public static final String gettitle2 = "2.mp3";
    public static final String getlink3  = "https://media.example/getmusic/3.mp3";
    public static final String gettitle3 = "3.mp3";
    public static final String getlink4  = "https://media.example/getmusic/4.mp3";
    public static final String gettitle4 = "4.mp3";
    public static final String getlink5  = "https://media.example/getmusic/5.mp3";
    public static final String gettitle5 = "5.mp3";
    public static final String getlink6  = "https://media.example/getmusic/6.mp3";
    public static final String gettitle6 = "6.mp3";
    public static final String getlink7  = "https://media.example/getmusic/7.mp3";
    public static final String gettitle7 = "7.mp3";
    public static final String getlink8  = "https://media.example/getmusic/8.mp3";
    public static final String gettitle8 = "8.mp3";
    public static final String getlink9  = "https://media.example/getmusic/9.mp3";
    public static final String gettitle9 = "9.mp3";
    public static final String getlink10 = "https://media.example/getmusic/10.mp3";
    public static final String gettitle10 = "10.mp3";
    public static final String getlink11 = "https://media.example/getmusic/11.mp3";
    public static final String gettitle11 = "11.mp3";
    public static final String getlink12 = "https://media.example/getmusic/12.mp3";
    public static final String gettitle12 = "12.mp3";
    public static final String getlink13 = "https://media.example/getmusic/13.mp3";
    public static final String gettitle13 = "13.mp3";
    public static final String getlink14 = "https://media.example/getmusic/14.mp3";
    public static final String gettitle14 = "14.mp3";
    public static final String getlink15 = "https://media.example/getmusic/15.mp3";
    public static final String gettitle15 = "15.mp3";
    public static final String getlink16 = "https://media.example/getmusic/16.mp3";
    public static final String gettitle16 = "16.mp3";



    /**
     * Holds the same text as default0, but because it is written out separately it will not follow
     * if default0 is changed.
     */
    public static final String default1  = "https://media.example/music/y2mate.com%20-%20Happy%20Piano%20Music.mp3";
    /**
     * Expands to mainUrl followed by the encoded name; a doubled %20%20 elsewhere stands for two
     * spaces in the decoded path.
     */
    public static final String url11 = mainUrl+"y2mate.com%20-%20Uplifting%20Background%20Music%20-%20Inspire.mp3";
    public static final String url12 = mainUrl+"y2mate.com%20-%20Stars%20-%20Powerful%20Uplifting%20Pop%20Rock%20Instrumental%20-%20Epic%20Background%20Music%20for%20Video.mp3";
    public static final String url13 = mainUrl+"y2mate.com%20-%20Romantic%20instrumental%20music%20for%20wedding%20slideshow%20-%20Memories.mp3";
    public static final String url14 = mainUrl+"y2mate.com%20-%20Rock%20Inspirational%20Background%20Music%20For%20Presentation%20by%20Sophonic.mp3";
    public static final String url15 = mainUrl+"y2mate.com%20-%20Pharrell%20Williams%20-%20Happy%20Instrumental%20(With%20Hook).mp3";
    public static final String url16 = mainUrl+"y2mate.com%20-%20Original%20Happy%20Birthday%20Song%20Birthday%20Song%20For%20Kids%20with%20mickey%20mouse.mp3";
    public static final String url17 = mainUrl+"y2mate.com%20-%20Most%20Emotional%20Cinematic%20Background%20Music%20%20Ambient%20Piano%20Instrumental%20-%20by%20AShamaluevMusic.mp3";
    public static final String url18 = mainUrl+"y2mate.com%20-%20Instrumental%20Music%20for%20Inspirational%20&%20Wedding%20Videos%20-%20Royalty%20Free%20Background%20Music.mp3";
    public static final String url19 = mainUrl+"y2mate.com%20-%20Happy,%20Upbeat%20Background%20Instrumental%20-%20Royalty%20Free%20Music%20for%20Videos,%20Adverts,%20Commercials.mp3";
    public static final String url20 = mainUrl+"y2mate.com%20-%20Happy%20Ukulele%20Background%20Music%20-%20Happy%20Ukulele%20by%20Sweet%20Wave%20Audio.mp3";
    /**
     * Resolves to exactly the same address as default0 and default1.
     */
    public static final String url21 = mainUrl+"y2mate.com%20-%20Happy%20Piano%20Music.mp3";
    public static final String url22 = mainUrl+"y2mate.com%20-%20Happy%20Birthday%20To%20You.mp3";
    public static final String url23 = mainUrl+"y2mate.com%20-%20Happy%20Birthday%20to%20You%20-%20most%20popular%20version.mp3";
    public static final String url24 = mainUrl+"y2mate.com%20-%20HAPPY%20BIRTHDAY%20INSTRUMENTAL.mp3";
    /**
     * The url constants run from url6 to url24 but are declared out of numerical order, so look
     * them up by name rather than by position.
     */
    public static final String url6  = mainUrl+"y2mate.com%20-%20Wedding%20Background%20Music%20%20Romantic%20and%20Inspirational%20Piano%20Instrumental%20by%20AShamaluevMusic.mp3";
    public static final String url7  = mainUrl+"y2mate.com%20-%20Wedding%20-%20Romantic%20and%20Inspirational%20Background%20Music%20%20Most%20Beautiful%20Piano%20by%20AShamaluevMusic.mp3";
    public static final String url8  = mainUrl+"y2mate.com%20-%20Uplifting%20Piano%20Cinematic%20Background%20Music.mp3";
    public static final String url9  = mainUrl+"y2mate.com%20-%20Uplifting%20Inspirational%20Background%20Music%20by%20Sophonic.mp3";
    public static final String url10 = mainUrl+"y2mate.com%20-%20Uplifting%20Guitar%20Background%20Music%20-%20Visionary.mp3";
    /**
     * link1 to link5 share mainUrl with the url constants, and link2 and link3 resolve to the same
     * file.
     */
    public static final String link1 = mainUrl+"y2mate.com%20-%20You%20Make%20Me%20Smile%20-%20Happy%20Instrumental%20Background%20Music%20for%20Video.mp3";
    public static final String link2 = mainUrl+"y2mate.com%20-%20With%20Pleasure%20-%20Instrumental%20vlog%20music.mp3";
    public static final String link3 = mainUrl+"y2mate.com%20-%20With%20Pleasure%20-%20Instrumental%20vlog%20music.mp3";
    public static final String link4 = mainUrl+"y2mate.com%20-%20Whistling%20Happy%20Background%20Music%20For%20Videos.mp3";
    public static final String link5 = mainUrl+"y2mate.com%20-%20Wedding%20love%20%20Wedding%20soundtrack%20%20Cinematic%20music%20-%20Royalty%20free%20stock%20music%20by%20Synthezx.mp3";
    /**
     * title1 and title2 are file names only, not addresses, and no constant here links to a file
     * with these names; the spaces in them are left unencoded.
     */
    public static final String title1 = "My Birthday Celebrations.mp3";
    public static final String title2 = "My Party.mp3";
    /**
     * default2 to default9, except default4, point at .m4r files in the defaultmusic folder rather
     * than at .mp3 files under mainUrl.
     */
    public static final String default2 = "https://media.example/defaultmusic/2.m4r";
    public static final String default3 = "https://media.example/defaultmusic/3.m4r";
    /**
     * Refers to default0 itself, so it is the same .mp3 address and changes along with it.
     */
    public static final String default4 = default0;
    public static final String default5 = "https://media.example/defaultmusic/5.m4r";
    public static final String default6 = "https://media.example/defaultmusic/6.m4r";
    public static final String default7 = "https://media.example/defaultmusic/7.m4r";
    public static final String default8 = "https://media.example/defaultmusic/8.m4r";
    public static final String default9 = "https://media.example/defaultmusic/9.m4r";

}
