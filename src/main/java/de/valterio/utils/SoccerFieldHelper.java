/*
 * Renders a soccer pitch into a bitmap sized from a screen width. The view width is the screen
 * width, the view height is that width times a height-to-width ratio, and the field sizes are both
 * reduced by the fixed padding. The pitch is drawn in layers: a striped background, a scaled grass
 * texture, the white markings, and one path holding the penalty arcs and corner arcs. Each marking
 * size is a fraction of the width, so the layout scales with the screen.
 */
package de.valterio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import de.valterio.R;

public class SoccerFieldHelper {

	/**
	 * All length fractions below are multiplied by a width, never by the height, so changing the
	 * ratio stretches only the gap between the two halves.
	 */
	public static final float ECKE = 0.04867f; // Eckviertel
	public static final float FIELD = 1.4878049f; // Standard-Seitenverhaeltnis Hoehe zu Breite
	public static final int fieldLines = 14; // Anzahl der Hintergrundstreifen
	public static final int fieldPadding = 10; // Padding zur Spielfeldinnenseite
	public static final float STRAFRAUM_W = 0.53760f; // Gesamtbreite des Strafraums
	public static final float STRAFRAUM_H = 0.22000f; // Hoehe des Strafraums
	public static final float ELFMETER = 0.14670f; // Abstand des Elfmeterpunktes von der Torlinie
	public static final float TORRAUM_W = 0.244267f; // Gesamtbreite des Torraums
	public static final float TORRAUM_H = 0.07333f; // Hoehe des Torraums

	/**
	 * Height-to-width ratio; FIELD unless the three-argument constructor supplies another.
	 */
	private float fieldRatio;
	private Context context;
	private int screenWidth;

	public SoccerFieldHelper(Context context, int screenWidth) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.fieldRatio = FIELD;
	}

	public SoccerFieldHelper(Context context, int screenWidth, float fieldRatio) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.fieldRatio = fieldRatio;
	}

	/**
	 * With screenWidth 400 and the default ratio: view height 400 * 1.4878049 = 595.12, so field
	 * height = 585.12.
	 */
	public float getFieldHeight() {
		return getViewHeight() - fieldPadding;
	}

	/**
	 * The padding is subtracted once, so the right and bottom lines sit at width or height minus
	 * 10, while the left and top lines sit at 10.
	 */
	public float getFieldWidth() {
		return getViewWidth() - fieldPadding;
	}

	public float getViewHeight() {
		return getViewWidth() * fieldRatio;
	}

	public float getViewWidth() {
		return screenWidth;
	}

	/**
	 * Generates the soccer field bitmap.
	 * 
	 * @return The bitmap
	 */
	public Bitmap getFieldBitmap() {
		// RGB_565 has no alpha channel, so the returned bitmap is fully opaque.
		Bitmap field = Bitmap.createBitmap((int) getViewWidth(),
				(int) getViewHeight(), Bitmap.Config.RGB_565);

		Canvas drawCanvas = new Canvas(field);
		Paint green1 = new Paint();
		green1.setColor(context.getResources().getColor(
				R.color.soccer_field_green_light));
		Paint green2 = new Paint();
		green2.setColor(context.getResources().getColor(
				R.color.soccer_field_green_dark));
		Paint lines = new Paint();
		lines.setColor(Color.WHITE);
		lines.setStyle(Paint.Style.STROKE);
		lines.setDither(true);
		lines.setAntiAlias(true);
		lines.setStrokeWidth(4);

		Paint whiteFill = new Paint();
		whiteFill.setColor(Color.WHITE);
		whiteFill.setStyle(Paint.Style.FILL);
		whiteFill.setAntiAlias(true);
		whiteFill.setDither(true);

		// Hintergrund
		RectF rect = new RectF(0, 0, getViewWidth(), getFieldHeight());
		drawCanvas.drawRect(rect, green1);

		// Draw green gras lines
		for (int j = 0; j < fieldLines; j++) {
			// The stripe height stays a float but the start is truncated to int. For height 595.12
			// each stripe is 42.51 px, so stripe 1 starts at 42 and overlaps stripe 0 by a
			// fraction of a pixel, which leaves no gaps.
			int oY = (int) ((getViewHeight() / fieldLines) * j);
			rect = new RectF(0, oY, getViewWidth(), oY + (getViewHeight() / fieldLines));

			// Even stripes are dark and odd stripes are light, so the dark stripe comes first at
			// the top.
			if (j % 2 == 0) {
				drawCanvas.drawRect(rect, green2);
			} else {
				drawCanvas.drawRect(rect, green1);
			}
		}

		// Gras Hintergrund
		BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(R.drawable.rough);
		Bitmap bitmap = bd.getBitmap();
		// The texture is stretched to the full view size without filtering and drawn over the
		// stripes. With a null paint, only the texture's own transparency lets the stripes show
		// through.
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) getViewWidth(), (int) getViewHeight(),
				false);

		int offsetY = 0;
		drawCanvas.drawBitmap(bitmap, 0, offsetY, null);
		// END Gras Hintergrund

		// Seitenlinien
		drawCanvas.drawLine(fieldPadding, fieldPadding + lines.getStrokeWidth() / 2,
				getFieldWidth(), fieldPadding + lines.getStrokeWidth() / 2, lines);
		// Each border line is shifted inward by half the 4 px stroke, so the whole stroke stays
		// inside the padded area instead of being half-clipped.
		drawCanvas.drawLine(fieldPadding, getFieldHeight() - lines.getStrokeWidth() / 2,
				getFieldWidth(), getFieldHeight() - lines.getStrokeWidth() / 2, lines);
		drawCanvas.drawLine(fieldPadding + lines.getStrokeWidth() / 2, fieldPadding,
				fieldPadding + lines.getStrokeWidth() / 2, getFieldHeight(), lines);
		drawCanvas.drawLine(getFieldWidth() - lines.getStrokeWidth() / 2, fieldPadding,
				getFieldWidth() - lines.getStrokeWidth() / 2, getFieldHeight(), lines);
		// Mittellinie
		drawCanvas.drawLine(fieldPadding, getViewHeight() / 2, getViewWidth() - fieldPadding,
				getViewHeight() / 2, lines);
		// Mittelkreis
		drawCanvas.drawCircle(getViewWidth() / 2, getViewHeight() / 2,
				getViewWidth() * 0.12200f, lines);
		// Mittelpunkt
		drawCanvas.drawCircle(getViewWidth() / 2, getViewHeight() / 2, 8,
				whiteFill);

		// Strafraum unten
		float strafraumUnten_W = getViewWidth() * STRAFRAUM_W;
		// The depth uses the view width, not the height. With width 400 the box is 215.04 px wide
		// and 88 px deep.
		float strafraumUnten_H = getViewWidth() * STRAFRAUM_H;
		// With width 400, the penalty spot is 58.68 px from the goal line.
		float elfmeter = getViewWidth() * ELFMETER;
		// links
		drawCanvas.drawLine(getViewWidth() / 2 - strafraumUnten_W / 2,
				getFieldHeight(), getViewWidth() / 2 - strafraumUnten_W / 2,
				getFieldHeight() - strafraumUnten_H + fieldPadding, lines);
		// rechts
		drawCanvas.drawLine(getViewWidth() / 2 - strafraumUnten_W / 2
				+ strafraumUnten_W, getFieldHeight(), getViewWidth() / 2
				- strafraumUnten_W / 2 + strafraumUnten_W, getFieldHeight()
				- strafraumUnten_H + fieldPadding, lines);
		// oben
		drawCanvas
				.drawLine(getViewWidth() / 2 - strafraumUnten_W / 2
						- lines.getStrokeWidth() / 2, getFieldHeight()
						- strafraumUnten_H + fieldPadding,
						getViewWidth()
								/ 2
								- strafraumUnten_W
								/ 2
								+ strafraumUnten_W
								+ lines.getStrokeWidth()
								/ 2,
						getFieldHeight() - strafraumUnten_H + fieldPadding,
						lines);
		// Elfmeterpunkt
		drawCanvas
				.drawCircle(getViewWidth() / 2, getFieldHeight() - elfmeter + fieldPadding, 8, whiteFill);

		// Strafraum oben Coords:
		// wie unten nur in die Andere Richtung
		strafraumUnten_W = getViewWidth() * STRAFRAUM_W;
		// These recompute the same values as the bottom box; the top lines start at the padding
		// and end at a y of strafraumUnten_H.
		strafraumUnten_H = getViewWidth() * STRAFRAUM_H;
		// links
		drawCanvas.drawLine(getViewWidth() / 2 - strafraumUnten_W / 2, fieldPadding,
				getViewWidth() / 2 - strafraumUnten_W / 2, strafraumUnten_H,
				lines);
		// rechts
		drawCanvas.drawLine(getViewWidth() / 2 - strafraumUnten_W / 2
				+ strafraumUnten_W, fieldPadding, getViewWidth() / 2
				- strafraumUnten_W / 2 + strafraumUnten_W, strafraumUnten_H,
				lines);
		// unten
		drawCanvas.drawLine(getViewWidth() / 2 - strafraumUnten_W / 2
				- lines.getStrokeWidth() / 2, strafraumUnten_H,
				getViewWidth() / 2 - strafraumUnten_W / 2 + strafraumUnten_W
						+ lines.getStrokeWidth() / 2, strafraumUnten_H, lines);

		// Elfmeterpunkt
		drawCanvas.drawCircle(getViewWidth() / 2, elfmeter, 8, whiteFill);

		// Torraum unten
		float torraumUnten_W = getFieldWidth() * TORRAUM_W;
		// The goal-area sizes use the field width, which already excludes the padding, unlike the
		// penalty box, which uses the view width.
		float torraumUnten_H = getFieldWidth() * TORRAUM_H;
		// links
		drawCanvas.drawLine((getViewWidth() - torraumUnten_W) / 2, getFieldHeight(),
				(getViewWidth() - torraumUnten_W) / 2,
				getFieldHeight() - torraumUnten_H, lines);
		// rechts
		drawCanvas.drawLine((getViewWidth() - torraumUnten_W) / 2
				+ torraumUnten_W, getFieldHeight(), (getViewWidth() - torraumUnten_W) / 2
				+ torraumUnten_W, getFieldHeight() - torraumUnten_H, lines);

		// Torraumlinie oben
		drawCanvas.drawLine((getViewWidth() - torraumUnten_W) / 2
				- lines.getStrokeWidth() / 2, getFieldHeight() - torraumUnten_H,
				(getViewWidth() - torraumUnten_W) / 2 + torraumUnten_W
						+ lines.getStrokeWidth() / 2, getFieldHeight()
						- torraumUnten_H, lines);

		// Torraum oben
		float torraumOben_W = getFieldWidth() * TORRAUM_W;
		// Same values as the bottom goal area; the top lines are offset downward by the padding.
		float torraumOben_H = getFieldWidth() * TORRAUM_H;
		// links
		drawCanvas.drawLine((getViewWidth() - torraumOben_W) / 2, fieldPadding, (getViewWidth() - torraumOben_W) / 2,
				torraumOben_H + fieldPadding, lines);

		// rechts

		drawCanvas.drawLine((getViewWidth() - torraumOben_W) / 2
				+ torraumOben_W, fieldPadding, (getViewWidth() - torraumOben_W) / 2
				+ torraumOben_W, torraumOben_H + fieldPadding, lines);

		// Torraumlinie unten
		drawCanvas.drawLine((getViewWidth() - torraumOben_W) / 2
				- lines.getStrokeWidth() / 2, torraumOben_H + fieldPadding,
				(getViewWidth() - torraumOben_W) / 2 + torraumOben_W
						+ lines.getStrokeWidth() / 2, torraumOben_H + fieldPadding, lines);

		// Strafraumbogen oben
		Path path = new Path();
		// The left edge divides by 1.90 and the right edge by 2.10 instead of 2, which narrows the
		// oval symmetrically around the center. Its vertical span runs from half the box depth to
		// the box depth plus one corner fraction.
		RectF leftTop = new RectF((getViewWidth() - torraumUnten_W) / 1.90f, strafraumUnten_H / 2
				- lines.getStrokeWidth() / 2, (getViewWidth() - torraumUnten_W) / 2.10f
				+ torraumUnten_W, strafraumUnten_H + getViewWidth() * ECKE
				- lines.getStrokeWidth() / 2);
		// Android arc angles run clockwise from the positive x axis with y pointing down. Starting
		// at 25° and sweeping 130° traces the lower part of the oval, so the arc bulges toward the
		// center line.
		path.addArc(leftTop, 25, 130);

		// Strafraumbogen unten
		float bottomArcTop = getFieldHeight() - strafraumUnten_H - getViewWidth() * ECKE
				- lines.getStrokeWidth() / 2 + fieldPadding;
		RectF bottomLeft = new RectF((getViewWidth() - torraumUnten_W) / 1.90f,
				bottomArcTop, (getViewWidth() - torraumUnten_W)
						/ 2.10f + torraumUnten_W, bottomArcTop
						+ strafraumUnten_H - getViewWidth() * ECKE);
		// Starting at 205° takes the upper half of the oval, which mirrors the top arc so it
		// bulges up toward the center.
		path.addArc(bottomLeft, 205, 130);

		// Ecken:
		// oben links:
		path.addArc(new RectF(-30, -30, 50, 50), 0, 90);

		// oben rechts:
		path.addArc(new RectF(getFieldWidth() - 40, -30, getFieldWidth() + 40,
				50), 90, 90);

		// unten links:
		path.addArc(new RectF(-30, getFieldHeight() - 40, 50,
				getFieldHeight() + 40), 270, 90);

		// unten rechts:
		path.addArc(new RectF(getFieldWidth() - 40, getFieldHeight() - 40,
				getFieldWidth() + 40, getFieldHeight() + 40), 180, 90);

		// All arcs go into one path, so they are stroked in a single call with the same line
		// paint.
		drawCanvas.drawPath(path, lines);

		// A new bitmap is allocated on every call; nothing is cached.
		return field;
	}

	public int getFieldPadding() {
		return fieldPadding;
	}
}
