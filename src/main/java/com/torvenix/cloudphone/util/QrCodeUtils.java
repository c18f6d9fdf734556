/*
 * Renders QR codes as Bitmaps, either directly through BarcodeEncoder or, for the logo variants,
 * by encoding a BitMatrix with ZXing's QRCodeWriter and painting pixels by hand. The logo path
 * uses error correction level H, scales the logo to a square a fifth of the QR size and draws it
 * over the centre modules. Encoding errors are printed and returned as null, and negative margins
 * become 1.
 */
package com.torvenix.cloudphone.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 二维码工具
 */
public class QrCodeUtils {
    /**
     * One shared encoder serves every plain QR method.
     */
    private static BarcodeEncoder qrEncoder = new BarcodeEncoder();          //二维码编码

    /**
     * 生成带logo的二维码图片(默认logo宽高为二维码的1/5大小,白边为1)
     *
     * @param content 文字内容
     * @param qrSize  生成的二维码尺寸(正方形)
     * @param bitmap  logo位图
     * @return Bitmap
     */
    public static Bitmap createQrWithLogo(String content, int qrSize, Bitmap bitmap) {
        return encodeQrWithLogo(content, qrSize, bitmap, 1);
    }


    /**
     * 生成带logo的二维码图片
     *
     * @param content 文字内容
     * @param qrSize 生成的二维码尺寸(正方形)
     * @param bitmap logo位图
     * @param marginSize 二维码白边大小
     *
     * @return Bitmap
     */
    public static Bitmap createQrWithLogoMargin(String content,int qrSize,Bitmap bitmap,int marginSize){
        return  encodeQrWithLogo(content,qrSize,bitmap,marginSize) ;
    }

    /**
     * 编码二维码,使其带有logo
     * @param content 文字内容
     * @param qrSize 生成的二维码尺寸
     *  @param bitmap logo位图
     * @param marginSize 二维码白边大小
     * @return Bitmap
     */
    private static Bitmap encodeQrWithLogo(String content, int qrSize, Bitmap bitmap,int marginSize) {
        try {
            // Overwrites the shared static logoSize on each call before it is read: a 500-pixel
            // code gives logoSize 50, so the logo spans 100 pixels.
            logoSize = qrSize / 10 ;
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);         //设置H级别，防止logo遮挡
            hst.put(EncodeHintType.MARGIN, marginSize < 0 ? 1 : marginSize);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, qrSize, qrSize, hst);
            int width = matrix.getWidth();
            int height = matrix.getHeight();

            int centerW = width / 2;
            int centerH = height / 2;


            //缩放logo的矩阵
            Matrix matrix1 = new Matrix();
            //把logo缩放到 2*logoSize 的宽高
            matrix1.setScale(logoSize * 2.0f / bitmap.getWidth(), logoSize *2.0f/ bitmap.getHeight());
            // createBitmap applies the scale, so a 200x300 logo with logoSize 50 becomes 100x100,
            // squashing a logo that is not square.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1, false);
            // Pixels are stored row by row at index y*qrSize+x, matching the stride passed to
            // setPixels.
            int[] pixels = new int[qrSize * qrSize];
            for (int y = 0; y < qrSize; y++) {
                for (int x = 0; x < qrSize; x++) {
                    // Strict comparisons make the logo window 2*logoSize-1 wide: with centre 250
                    // and logoSize 50, x runs 201..299 and reads logo columns 1..99. Outside the
                    // window, set modules are black and clear ones white.
                    if (x > centerW - logoSize && x < centerW + logoSize && y > centerH - logoSize && y < centerH + logoSize) {
                        pixels[y * qrSize + x] = bitmap.getPixel(x - centerW + logoSize, y - centerH + logoSize);
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * qrSize + x] = Color.BLACK;
                        } else {
                            pixels[y * qrSize + x] = Color.WHITE;
                        }
                    }
                }
            }
            Bitmap qr = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.ARGB_8888);
            qr.setPixels(pixels, 0, qrSize, 0, 0, qrSize, qrSize);
            return qr;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成简易二维码
     *
     * @param content 文字内容
     * @return Bitmap
     */
    public static Bitmap createQrCode(String content) {
        try {
            // Fixed 600x600 output with the encoder's default hints.
            return qrEncoder.encodeBitmap(content, BarcodeFormat.QR_CODE, 600, 600);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成指定大小的二维码
     * @param content 文本内容
     * @param qrSize 二维码大小
     * @return Bitmap
     */
    public static Bitmap createQrCodeSized(String content,int qrSize){
        try{
            return qrEncoder.encodeBitmap(content, BarcodeFormat.QR_CODE, qrSize, qrSize);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 编码二维码
     *
     * @param content 文字内容
     * @param qrSize  生成的二维码尺寸
     * @param marginSize 二维码白边大小
     * @return Bitmap
     */
    public static Bitmap createQrWithMargin(String content, int qrSize, int marginSize)  {
        try {
            Map<EncodeHintType,Integer> map = new HashMap<>() ;
            // Only the margin hint is set, so character set and error correction stay at the
            // library defaults.
            map.put(EncodeHintType.MARGIN, marginSize < 0 ? 1 : marginSize);
            return qrEncoder.encodeBitmap(content, BarcodeFormat.QR_CODE, qrSize, qrSize, map);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * logo宽高的一半(像素)，生成时取二维码尺寸的 1/10
     */
    private static int logoSize = 50 ;
}
