/*
 * Encodes the member id from SettingsRepository into a 512 by 512 QR matrix with ZXing, turns the
 * matrix into a black-and-white pixel array and shows it as a bitmap; the back icon triggers the
 * activity's back press.
 */
package com.zalnerix.center.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.proyecto.fitship.R
import data.repository.SettingsRepository
import org.koin.android.ext.android.inject

/** The signed-in member's QR code, made from their member id; back leaves. */
class QrFragment : Fragment() {

    private val settingsRepository: SettingsRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_qr, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.iv_back).setOnClickListener { activity?.onBackPressed() }
        val matrix = QRCodeWriter().encode(
            settingsRepository.getUser().idMember.toString(), BarcodeFormat.QR_CODE, SIZE, SIZE
        )
        // Pixels are row-major: index it maps to x = it % SIZE and y = it / SIZE, so 513 is x 1, y
        // 1, the order createBitmap expects.
        val pixels = IntArray(SIZE * SIZE) { if (matrix[it % SIZE, it / SIZE]) Color.BLACK else Color.WHITE }
        view.findViewById<ImageView>(R.id.iv_qr)
            .setImageBitmap(Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888))
    }

    companion object {
        private const val SIZE = 512
    }
}
