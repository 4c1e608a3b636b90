package ma.all.presse.event;

/**
 * Demande d'arreter toute ecoute, par exemple quand un flux ne peut pas etre lu.
 */
public class ArreterEcouteRadioEvent {
}
