/*
 * What is known of an image before decoding, and the header listener that sets up its decoder.
 */
package imaging

import android.graphics.ImageDecoder

class ImageInfo(val width: Int, val height: Int)

/**
 * Asks for a software bitmap, so that its pixels can be read and copied.
 */
class HeaderListener(val owner: Any) : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    }
}
