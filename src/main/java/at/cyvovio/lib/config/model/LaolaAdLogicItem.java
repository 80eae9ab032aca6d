package at.cyvovio.lib.config.model;

/**
 * One entry of the config's "videoAdLogic" list. Nothing reads its values, so none are mapped.
 */
public class LaolaAdLogicItem {
}
