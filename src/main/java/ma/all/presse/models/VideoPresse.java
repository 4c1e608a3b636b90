package ma.all.presse.models;

/**
 * Une video du fil des editeurs video.
 */
public class VideoPresse extends News {
}
