// Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which no registry here serves: the sources a
// chooser offers. The stand-in only opens the gallery, so the choice has no effect there.
package pl.aprilapps.easyphotopicker

enum class ChooserType {
    CAMERA_AND_GALLERY
}
