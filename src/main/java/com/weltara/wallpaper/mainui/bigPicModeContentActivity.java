/*
 * Shows one picture from a picture list at full screen height and lets the user drag it sideways,
 * step to the next or previous picture, save it to storage, or set it as the wallpaper. KCreate
 * reads the position and list type from the intent, and KInit builds the views and one reusable
 * ImgLoadEvent. ShowPic loads the big-picture URL at m_iPos into the ImageView. On completion the
 * view's drawable becomes m_oCurShowPic, which sizes the view and is the source for saving and for
 * the wallpaper. Worker threads post runnables through m_oHandler so their toasts run back on the
 * thread that built the activity.
 */
package com.weltara.wallpaper.mainui;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.weltara.wallpaper.R;
import com.weltara.wallpaper.data.PicItemData;
import com.weltara.wallpaper.data.PicListData;
import com.weltara.wallpaper.data.ShowListType;
import com.weltara.wallpaper.event.EventManage;
import com.weltara.wallpaper.manage.PicShowListManage;
import com.weltara.wallpaper.other.KImageTools;
import com.weltara.wallpaper.uitools.MyActivity;
import com.weltara.wallpaper.uitools.PhoneAttribute;

import java.io.File;
import java.io.IOException;

import kingwin.tools.basicphone.KBitmap;
import kingwin.tools.basicphone.KPhoneTools;
import kingwin.tools.file.KFileTools;
import com.weltara.wallpaper.other.ImgLoadEvent;

public class bigPicModeContentActivity extends MyActivity implements
		View.OnClickListener, View.OnTouchListener {
	private ImageView iv_ShowImageView = null;
	/**
	 * Bitmap read back from the ImageView after each load. It stays null until the first load
	 * succeeds.
	 */
	private Bitmap m_oCurShowPic = null;
	private Context mContext = this;
	private Handler m_oHandler = new Handler();
	private ImageButton ib_back = null;
	private ImageButton ib_next = null;
	private ImageButton ib_last = null;
	private Button ib_down = null;
	private Button ib_wallpaper = null;
	/**
	 * Index into the list chosen by m_oType. Only NextPic and LastPic change it after creation.
	 */
	private int m_iPos = 0;
	private ShowListType m_oType = null;

	private int left = 0;
	private int top = 0;
	private int right = 0;
	private int bottom = 0;

	/**
	 * Last accepted drag bounds, set by onTouch and re-applied by the draw listener.
	 */
	private int dragLeft = 0;
	private int dragTop = 0;
	private int dragRight = 0;
	private int dragBottom = 0;

	int lastX;
	int lastY;
	private Boolean m_bIsMoving = true;
	/**
	 * Set to false by the first drag move so the draw listener starts pinning the dragged
	 * position. NextPic and LastPic set it back to true so a new picture is laid out normally.
	 */
	private Boolean m_bIsdrawing = true;
	ImgLoadEvent event;

	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.singlecontent);
		Intent intent = this.getIntent();
		// Falls back to the first item when the extra is absent.
		m_iPos = intent.getIntExtra("pos", 0);
		m_oType = (ShowListType) intent.getSerializableExtra("pictype");
		super.KCreate(savedInstanceState, 3);
	}

	/**
	 * Looks the item up on every call, so it always follows the current m_iPos.
	 */
	private PicItemData GetPicItemData() {
		return PicShowListManage.GetInstance().GetPicListData(m_oType)
				.DataForItemPos(m_iPos);
	}

	private PicListData GetPicListData() {
		return PicShowListManage.GetInstance().GetPicListData(m_oType);
	}

	@Override
	public void MyResume(Context c) {
		super.MyResume(c);
	}

	@Override
	public void MyPause(Context c) {
		super.MyPause(c);
	}

	@Override
	public void KInit() {
		InitView();
		// This one callback serves every load: the first one here, NextPic, LastPic and the
		// out-of-memory retry.
		event = new ImgLoadEvent() {

			@Override
			public void OnComplete(int result) {
				KGetDataCallBack();
				try {
					try {
						// The result code is ignored. Success is judged only by whether a bitmap
						// can be taken from the view's drawable.
						m_oCurShowPic = KBitmap
								.drawableToBitmap(iv_ShowImageView.getDrawable());
					} catch (Throwable ex) {
						// On out of memory, free the current bitmap and load the picture again
						if (ex instanceof OutOfMemoryError) {
							if (m_oCurShowPic != null && !m_oCurShowPic.isRecycled()) {
								m_oCurShowPic.recycle();
								iv_ShowImageView.setImageBitmap(null);
								ShowPic(event);
								return;
							}
						}
						// No bitmap of this picture: the check below closes the viewer.
						m_oCurShowPic = null;
					}
				} catch (Exception e) {
					KPhoneTools.GetInstance().ShowToastCENTER(mContext, "加载图片失败");
					RecycledBitmap();
					finish();
					return;
				}

				if (m_oCurShowPic != null) {
					SetImgWH();
				} else {
					KPhoneTools.GetInstance()
							.ShowToastCENTER(mContext, "加载图片失败");
					finish();
				}
			}
		};
		ShowPic(event);
	}

	@Override
	public void KGetDataCallBack() {
		super.KGetDataCallBack();
	}

	/**
	 * Reads the URL at the current m_iPos each time, with black as the placeholder colour and the
	 * content cache file and size as limits.
	 */
	private void ShowPic(ImgLoadEvent event) {
		StartLoading3();
		String picurl = GetPicListData().DataForItemPos(m_iPos)
				.GetBPicUrl();
		KImageTools.GetInstance(mContext).disPlayImage(
				picurl,
				iv_ShowImageView,
				PhoneAttribute.GetInstance().GetContentCacheFile(),
				R.color.black,
				PhoneAttribute.GetInstance().GetContentCaCheSize(), event, 1);
	}

	@SuppressLint("NewApi")
	private void InitView() {
		iv_ShowImageView = findViewById(R.id.iv_showimage);
		iv_ShowImageView.setOnTouchListener(this);
		// The draw listener is added once the message queue first goes idle. Returning false
		// removes this idle handler so the listener is added only once.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() {
				iv_ShowImageView.getViewTreeObserver().addOnDrawListener(
						new ViewTreeObserver.OnDrawListener() {
							@Override
							public void onDraw() {
								// Keep the dragged position when the view is redrawn
								if (iv_ShowImageView != null && !m_bIsdrawing) {
									// Runs on every draw, so any layout pass that would move the
									// view back is undone in the same frame.
									iv_ShowImageView.layout(dragLeft, dragTop, dragRight,
											dragBottom);
								}
							}

						});
				return false;
			}
		});

		ib_back = findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		ib_wallpaper = findViewById(R.id.ib_wallpaper);
		ib_wallpaper.setOnClickListener(this);
		ib_down = findViewById(R.id.ib_down);
		ib_down.setOnClickListener(this);
		ib_next = findViewById(R.id.ib_next);
		ib_next.setOnClickListener(this);
		ib_last = findViewById(R.id.ib_last);
		ib_last.setOnClickListener(this);
	}

	@Override
	public void KResume() {
		super.KResume();
	}

	private void SetImgWH() {
		SetImgViewWH();
	}

	/**
	 * Scales the view to screen height and keeps the picture's aspect ratio. For example, an
	 * 800x600 bitmap on a 1920-pixel-high screen gives scale 3.2 and width 2560, so the view is
	 * wider than the screen and can be dragged.
	 */
	private void SetImgViewWH() {
		float scale = PhoneAttribute.GetInstance().GetScHigth(mContext)
				/ (float) m_oCurShowPic.getHeight();
		float neww = m_oCurShowPic.getWidth() * scale;
		ViewGroup.LayoutParams para = iv_ShowImageView.getLayoutParams();
		para.height = PhoneAttribute.GetInstance().GetScHigth(mContext);
		para.width = (int) neww;
		iv_ShowImageView.setLayoutParams(para);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			m_bIsdrawing = false;
			// Only the horizontal offset is applied; top and bottom stay where they are.
			int dx = (int) (event.getRawX() - lastX);
			left = v.getLeft() + dx;
			top = v.getTop();
			right = v.getRight() + dx;
			bottom = v.getBottom();

			// A move is accepted only while the image still covers the full screen width. On a
			// 1080-wide screen with the view at 0..2560, dx = -300 gives -300..2260 and is
			// accepted, while dx = +50 gives left = 50 and is rejected. A rejected move leaves
			// lastX unchanged, so later offsets are measured from the last accepted point.
			if (left <= 0
					&& right >= PhoneAttribute.GetInstance().GetScWidth(
							mContext)) {
				m_bIsMoving = true;
			} else {
				m_bIsMoving = false;
			}
			if (m_bIsMoving) {
				v.layout(left, top, right, bottom);

				dragLeft = v.getLeft();
				dragTop = v.getTop();
				dragRight = v.getRight();
				dragBottom = v.getBottom();
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
			}
			break;
		}
		return true;
	}

	public void CreateFile(String file) {
		File folderFile = new File(file);
		// mkdir creates only the last folder level.
		if (!folderFile.exists()) {
			folderFile.mkdir();
		}
	}

	String path = KFileTools.GetInstance().getStorageDirectory()
			+ File.separator + "壁咚壁纸";
	private String m_sSaveName = "";

	private void InitPicSaveRoute() {
		CreateFile(path);
		// The name is taken once, so a tap on next or previous meanwhile changes neither the
		// saved file nor the path refreshed after it.
		m_sSaveName = GetPicListData().DataForItemPos(m_iPos).GetID() + ".jpg";
		KPhoneTools.GetInstance()
				.ShowToastCENTER(mContext, "壁纸保存中，请稍后...");
		// The save runs off the main thread, and SDCard is then posted back to the main thread.
		new Thread() {
			public void run() {
				KImageTools
						.GetInstance(mContext)
						.SaveBitmapForID(
								path,
								m_sSaveName, m_oCurShowPic, -1);
				m_oHandler.postDelayed(SDCard, 0);
			};
		}.start();
	}

	public static void scanPhotos(String filePath, Context context) {
		// Asks the media scanner to index a single file, addressed by its file URI.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(filePath));
		intent.setData(uri);
		context.sendBroadcast(intent);
	}

	Runnable SDCard = new Runnable() {

		@Override
		public void run() {
			KGetDataCallBack();
			// Refreshes the full saved path, built from the same name captured in
			// InitPicSaveRoute.
			PhoneAttribute.GetInstance().Refresh(mContext,
					path
							+ File.separator
							+ m_sSaveName);
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "壁纸已保存到“图库（相册）”中");
		}
	};
	Runnable wWallPaperR = new Runnable() {

		@Override
		public void run() {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "装饰桌面成功");
			KGetDataCallBack();
		}
	};
	Runnable wWallPaperFailR = new Runnable() {

		@Override
		public void run() {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "装饰桌面失败");
			KGetDataCallBack();
		}
	};

	@Override
	public void onBackPressed() {
		RecycledBitmap();
		finish();
		super.onBackPressed();
	}

	/**
	 * A landscape picture (width greater than height) is returned as the shown bitmap itself. A
	 * square or portrait picture is cropped to its full width and width/1.12 height. The result is
	 * null when there is no picture or createBitmap throws.
	 */
	public Bitmap CreateWallpaperBitmap() {
		Bitmap bitmap = null;
		if (m_oCurShowPic == null) {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "装饰桌面失败");
		} else {
			int picW = m_oCurShowPic.getWidth();
			int picH = m_oCurShowPic.getHeight();
			float ScreenWH = 1.12f;
			if (picW > picH) {
				bitmap = m_oCurShowPic;
			} else {
				float wallpaperNewW = picW;
				float wallpaperNewH = wallpaperNewW / ScreenWH;
				int xTopLeft = 0;
				// The top offset is a quarter of the spare height, so the crop sits above centre.
				// For example, picW 1120 and picH 2000 give a height of 1000 and yTopLeft 250. The
				// picture is drawn at (1, -250), so rows 250 to 1249 fill the 1120x1000 result,
				// shifted one pixel right.
				int yTopLeft = (int) ((picH - wallpaperNewH) / 2 / 2);
				if (xTopLeft < 1) {
					xTopLeft = 1;
				}
				if (yTopLeft < 1) {
					yTopLeft = 1;
				}
				if (wallpaperNewW > picW) {
					wallpaperNewW = wallpaperNewW - (wallpaperNewW - picW)
							- 10;
				}
				try {
					bitmap = Bitmap.createBitmap((int) wallpaperNewW,
							(int) wallpaperNewH, Bitmap.Config.ARGB_8888);
					Canvas cv = new Canvas(bitmap);
					cv.drawBitmap(m_oCurShowPic, xTopLeft, -yTopLeft, null);
					cv.save(Canvas.ALL_SAVE_FLAG);
					cv.restore();
				} catch (Exception e) {
					KPhoneTools.GetInstance().ShowToastCENTER(mContext, "生成图片失败");
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_back:
			RecycledBitmap();
			finish();
			break;
		case R.id.ib_next:
			NextPic();
			break;
		case R.id.ib_last:
			LastPic();
			break;
		case R.id.ib_down:
			StatService.onEvent(mContext,
					"down_pic_click", "下载图片");
			InitPicSaveRoute();
			break;
		case R.id.ib_wallpaper:
			StatService.onEvent(mContext,
					"set_wallpaper_click", "设置壁纸");
			// Before the picture has loaded there is nothing to set.
			if (m_oCurShowPic == null) {
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, "装饰桌面失败");
				break;
			}
			StartLoading();
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "正在装饰你的桌面");
			// setBitmap runs off the main thread. The success runnable is posted only when it
			// throws no IOException; else the loading ends with a failure toast.
			new Thread() {
				public void run() {
					try {
						WallpaperManager.getInstance(getBaseContext())
								.setBitmap(CreateWallpaperBitmap());

						m_oHandler.postDelayed(wWallPaperR, 0);
					} catch (IOException e) {
						e.printStackTrace();
						m_oHandler.postDelayed(wWallPaperFailR, 0);
					}
				};
			}.start();
			break;
		}
	}

	private void NextPic() {
		// Asks for more data when within the last two items. With 10 items, positions 8 and 9
		// trigger the request, using the current item's bag ID.
		if (m_iPos > (GetPicListData().DataListSize() - 3)) {
			EventManage
					.GetInstance()
					.GetLoadNewDataListEvent(
							GetPicItemData().GetAttachPicBagID());
		}
		// Checked against the list size at this moment, so any new data already added counts.
		if (m_iPos >= GetPicListData().DataListSize() - 1) {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "最后一张了");
		} else {
			// Stops the draw listener from pinning the previous picture's dragged position.
			m_bIsdrawing = true;
			m_iPos++;
			ShowPic(event);
		}
	}

	private void LastPic() {
		if (m_iPos <= 0) {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "第一张了");
		} else {
			m_bIsdrawing = true;
			m_iPos--;
			ShowPic(event);
		}
	}

	private void RecycledBitmap() {

		if (m_oCurShowPic != null) {
			if (m_oCurShowPic.isRecycled()) {
				m_oCurShowPic.recycle();
				m_oCurShowPic = null;
			}
		}
		// Runs after each finish path here, and also when the load fails and the viewer closes.
		System.gc();
	}
}
