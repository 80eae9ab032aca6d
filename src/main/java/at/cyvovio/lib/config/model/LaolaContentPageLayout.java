/*
 * Plain data holder for one page's layout values, filled through its setters and read through its
 * getters, with no logic of its own. Portrait and landscape paddings are kept as two separate sets
 * of four fields, and nothing here picks a set by orientation or copies one into the other.
 */
package at.cyvovio.lib.config.model;

/**
 * Paddings in px (portrait and landscape) and a background resource name of a page; built by
 * LaolaContentPageLayoutDeserializer. 0 and null mean "not set".
 */
public class LaolaContentPageLayout {
  /**
   * Like every int field here, these stay at Java's default 0 until a setter runs, so an absent
   * value and an explicit 0 look the same.
   */
  private int paddingTop;
  private int paddingBottom;
  private int paddingLeft;
  private int paddingRight;
  /**
   * Landscape paddings are independent: a landscape value left unset stays 0 and does not fall
   * back to its portrait counterpart.
   */
  private int landscapePaddingTop;
  private int landscapePaddingBottom;
  private int landscapePaddingLeft;
  private int landscapePaddingRight;
  private String backgroundResource;

  public int getPaddingTop() { return paddingTop; }

  public void setPaddingTop(int paddingTop) { this.paddingTop = paddingTop; }

  public int getPaddingBottom() { return paddingBottom; }

  public void setPaddingBottom(int paddingBottom) { this.paddingBottom = paddingBottom; }

  public int getPaddingLeft() { return paddingLeft; }

  public void setPaddingLeft(int paddingLeft) { this.paddingLeft = paddingLeft; }

  public int getPaddingRight() { return paddingRight; }

  public void setPaddingRight(int paddingRight) { this.paddingRight = paddingRight; }

  public int getLandscapePaddingTop() { return landscapePaddingTop; }

  public void setLandscapePaddingTop(int landscapePaddingTop) { this.landscapePaddingTop = landscapePaddingTop; }

  public int getLandscapePaddingBottom() { return landscapePaddingBottom; }

  public void setLandscapePaddingBottom(int landscapePaddingBottom) { this.landscapePaddingBottom = landscapePaddingBottom; }

  public int getLandscapePaddingLeft() { return landscapePaddingLeft; }

  public void setLandscapePaddingLeft(int landscapePaddingLeft) { this.landscapePaddingLeft = landscapePaddingLeft; }

  public int getLandscapePaddingRight() { return landscapePaddingRight; }

  public void setLandscapePaddingRight(int landscapePaddingRight) { this.landscapePaddingRight = landscapePaddingRight; }

  public String getBackgroundResource() { return backgroundResource; }

  public void setBackgroundResource(String backgroundResource) { this.backgroundResource = backgroundResource; }
}
