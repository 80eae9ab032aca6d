package de.valterio.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import de.valterio.R

class FlagHelper(private val context: Context) {

    private val mDefaultFlag: Bitmap

    init {
        var bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.team_default_flag)
        this.mDefaultFlag = getBitmapWithBorder(bitmap)
    }

    /**
     * Checks whether the bitmap has no pixel that differs from an empty bitmap of the same size and config.
     */
    internal fun isBitmapEmpty(bitmap: Bitmap): Boolean {

        val compare = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config!!)
        return bitmap.sameAs(compare)
    }

    fun loadFlagFromUrl(imageView: ImageView, url: String) {

        if (url.isEmpty()) {
            imageView.setImageBitmap(mDefaultFlag)
            return
        }

        Picasso.get().load(url).into(imageView, object : Callback {
            override fun onError(e: Exception?) {
                return
            }

            override fun onSuccess() {
                val bitmap = (imageView.drawable as BitmapDrawable).bitmap

                if (isBitmapEmpty(bitmap)) {
                    this@FlagHelper.loadFlagFromUrl(imageView, "")
                }

                else {
                    val transparentPixel = 0x00000000 // white is 0xffffffff
                    val correctBitmap = cropBitmapToBoundingBox(bitmap, transparentPixel)
                    imageView.setImageBitmap(getBitmapWithBorder(correctBitmap))
                }
            }
        })
    }

    fun loadFlag(imageView: ImageView, countryCode: String?) {

        val url = Utils.getCountryFlagUrl(countryCode)

        if (url.isEmpty()) {
            imageView.setImageBitmap(mDefaultFlag)
            return
        }

        Picasso.get().load(url).into(imageView, object : Callback {
            override fun onError(e: Exception?) {
               return
            }

            override fun onSuccess() {
                if (countryCode != null && (countryCode.equals("CHE", true) || countryCode.equals("SUI", true))) {
                    return
                }

                val bitmap = (imageView.drawable as BitmapDrawable).bitmap

                if (isBitmapEmpty(bitmap)) {
                    this@FlagHelper.loadFlag(imageView, null)
                }

                else {
                    imageView.setImageBitmap(getBitmapWithBorder(bitmap))
                }
            }
        })
    }

    internal fun getBitmapWithBorder(bitmap: Bitmap): Bitmap {

        val borderSizePx = context.resources.getDimensionPixelSize(R.dimen._0_5dp)
        val dstBmp = Bitmap.createBitmap(bitmap.width + borderSizePx * 2, bitmap.height + borderSizePx * 2, bitmap.config!!)
        val canvas = Canvas(dstBmp)
        canvas.drawColor(Color.BLACK)
        canvas.drawBitmap(bitmap, borderSizePx.toFloat(), borderSizePx.toFloat(), null)

        return dstBmp
    }

    fun cropBitmapToBoundingBox(picToCrop : Bitmap, unusedSpaceColor : Int) : Bitmap
    {
        var xStartIndex : Int = 0
        var xEndIndex : Int = 0
        var yStartIndex : Int = 0
        var yEndIndex : Int = 0

        val width = picToCrop.getWidth()
        val height = picToCrop.getHeight()

        val pixels : IntArray = IntArray(width * height)
        var i : Int = 0

        picToCrop.getPixels(
                pixels, /* The array to receive the pixels*/
                0, /* The starting offset of the first pixel in pixels*/
                width, /* The number of elements in insideArray between
                     successive rows of the image bitmap*/
                0, /* The column index of the first element that is
                     read from the image bitmap*/
                0, /* The row index of the first element that is read
                     from the image bitmap */
                width, /* The number of columns in each row that should be
			             read from the image bitmap*/
                height /* The number of rows that should be read from the image bitmap*/)

        // find yStartIndex
        i = 0

        while (i < pixels.count()) {
            if (pixels[i] != unusedSpaceColor) {
                yStartIndex = i / width
                break
            }

            i++
        }

        // find xStartIndex
        i = 0

        outerloop@ for(x in 0..width-1) {

            var y : Int = x

            while (y < pixels.count()) {

                if (pixels[y] != unusedSpaceColor) {
                    xStartIndex = y % width
                    break@outerloop
                }

                y += width
            }
        }

        // find yEndIndex
        i = pixels.count() - 1

        while(i >= 0) {
            if (pixels[i] != unusedSpaceColor) {
                yEndIndex = height - 1 - i / width
                break
            }

            i -= 1
        }

        // find xEndIndex
        i = pixels.count() - 1


        outerloop@ for (x in i downTo 0) {

            var y: Int = x

            while (y >= 0) {

                if (pixels[y] != unusedSpaceColor) {
                    xEndIndex = width - 1 - (y % width)
                    break@outerloop
                }
                y -= width
            }
        }

        return Bitmap.createBitmap(
                picToCrop,
                xStartIndex,
                yStartIndex,
                width - xStartIndex - xEndIndex,
                height - yStartIndex - yEndIndex
        )
    }
}
