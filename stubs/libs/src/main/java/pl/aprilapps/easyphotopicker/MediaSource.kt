// Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which no registry here serves: where a picked
// file came from.
package pl.aprilapps.easyphotopicker

enum class MediaSource {
    GALLERY
}
