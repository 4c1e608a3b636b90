package ma.all.presse.models;

/**
 * Un article de presse du fil d'une categorie.
 */
public class ArticlePresse extends News {
}
