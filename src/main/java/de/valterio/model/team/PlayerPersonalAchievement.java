/*
 * Declares no fields, so each parsed entry carries no data beyond its place in a list.
 */
package de.valterio.model.team;

public class PlayerPersonalAchievement {

}
