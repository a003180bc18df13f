/*
 * Builds styled text piece by piece. newBuilder takes the first segment, each append closes the
 * pending segment, and build closes the last one and returns the accumulated
 * SpannableStringBuilder. Style settings wait in fields until applySpans applies them to the
 * segment pending at that moment and then resets them, so a setting never carries into later
 * segments. Setters must therefore come after the text they should style and before the next
 * append or build. For example, newBuilder("ab").setClickSpan(c).append("cd").build(ctx) gives
 * "abcd" with c on characters 0 to 2 and nothing on "cd".
 */
package com.cyvolio.tool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

public class SpannableUtils {
	
	/**
	 * 富文本拼接
	 */
	public static SpanBuilder newBuilder(CharSequence text){
		return new SpanBuilder(text);
	}
	
	public static class SpanBuilder{
		/**
		 * The segment waiting to be added; it enters builder only when applySpans runs.
		 */
		private CharSequence text;//原始文本
		private SpannableStringBuilder builder;//整体的
		
		/**
		 * Passed to most setSpan calls and reset to SPAN_EXCLUSIVE_EXCLUSIVE after each segment.
		 */
		private int flags;//setSpan的flag参数
		
		/**
		 * Marks "no color set" for the foreground, background and quote colors. Each of those
		 * starts at this value and goes back to it after use.
		 */
		private int noColor = 0x12000000;//用于判断默认色值;
		private int foregroundColor;//前景色
		private int backgroundColor;//背景色
		
		private boolean hasLeadingMargin;//首行缩进
		private int leadingFirst;// 首行缩进
		private int leadingRest;// 首行之后缩进
		private int quoteColor;// 颜色qoute
		private boolean hasBullet;// 在开始显示子弹
		private int bulletGap;// 子弹与文字的间隔
		private int bulletColor;// 子弹颜色
		/**
		 * relativeSize and scaleX use -1 to mean "not set".
		 */
		private float relativeSize;// 比例大小
		private float scaleX;// 向右缩放相对与高度
		private boolean strikethrough;// 删除线
		private boolean underline;// 下划线
		private boolean superscript;// 上标
		private boolean subscript;// 下标
		private boolean bold;// 加粗
		private boolean italic;// 倾
		private boolean boldItalic;// 加粗并倾
		private String typeface;// 字体（monospace or serif or sans-serif）
		private Layout.Alignment alignment;// 对齐
		
		private ClickableSpan clickSpan;
		private String url;
		
		/**
		 * The has* flags mark which image source is pending. applySpans uses at most one per
		 * segment.
		 */
		private boolean hasBitmap;
		private Bitmap bitmap;// 图片
		private boolean hasDrawable;
		private Drawable drawable;// 绘制
		private boolean hasUri;
		private Uri uri;// URI
		private boolean hasResId;
		private int resId;//id
		private Context context;
		
		private boolean hasBlur;// 设置模糊效果
		private float blurRadius;// 模糊半径
		private BlurMaskFilter.Blur blurStyle;// 模糊样式
		
		/**
		 * The first text is only held here; nothing is appended until the next append() or build()
		 * runs applySpans().
		 */
		private SpanBuilder(CharSequence text) {
			this.text = text;
			flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
			foregroundColor = noColor;
			backgroundColor = noColor;
			quoteColor = noColor;
			relativeSize = -1;
			scaleX = -1;
			builder = new SpannableStringBuilder();
		}
		
		private void applySpans() {
			int end;
			// start and end bound exactly the text added in this call, so every span below covers
			// only the current segment. For example, with "ab" already in builder, adding "cd"
			// gives start 2 and end 4.
			int start = builder.length();
			builder.append(text);
			end = builder.length();
			
			if(foregroundColor != noColor) {
				builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flags);
				foregroundColor = noColor;
			}
			if(backgroundColor != noColor) {
				builder.setSpan(new BackgroundColorSpan(backgroundColor), start, end, flags);
				backgroundColor = noColor;
			}
			if(hasLeadingMargin) {
				builder.setSpan(new LeadingMarginSpan.Standard(leadingFirst, leadingRest), start, end, flags);
				hasLeadingMargin = false;
			}
			if(quoteColor != noColor) {
				// Quote and bullet spans are set with flags 0 rather than the configurable flags.
				builder.setSpan(new QuoteSpan(quoteColor), start, end, 0);
				quoteColor = noColor;
			}
			if(hasBullet) {
				builder.setSpan(new BulletSpan(bulletGap, bulletColor), start, end, 0);
				hasBullet = false;
			}
			if(relativeSize != -1) {
				builder.setSpan(new RelativeSizeSpan(relativeSize), start, end, flags);
				relativeSize = -1;
			}
			if(scaleX != -1) {
				builder.setSpan(new ScaleXSpan(scaleX), start, end, flags);
				scaleX = -1;
			}
			if(strikethrough) {
				builder.setSpan(new StrikethroughSpan(), start, end, flags);
				strikethrough = false;
			}
			if(underline) {
				builder.setSpan(new UnderlineSpan(), start, end, flags);
				underline = false;
			}
			if(superscript) {
				builder.setSpan(new SuperscriptSpan(), start, end, flags);
				superscript = false;
			}
			if(subscript) {
				builder.setSpan(new SubscriptSpan(), start, end, flags);
				subscript = false;
			}
			if(bold) {
				builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, flags);
				bold = false;
			}
			if(italic) {
				builder.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), start, end, flags);
				italic = false;
			}
			if(boldItalic) {
				builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD_ITALIC), start, end, flags);
				boldItalic = false;
			}
			if(typeface != null) {
				builder.setSpan(new TypefaceSpan(typeface), start, end, flags);
				typeface = null;
			}
			if(alignment != null) {
				builder.setSpan(new AlignmentSpan.Standard(alignment), start, end, flags);
				alignment = null;
			}
			// Only one ImageSpan is added per segment, chosen in the order bitmap, drawable, uri,
			// resId.
			if(hasBitmap || hasDrawable || hasUri || hasResId) {
				if(hasBitmap) {
					// The bitmap, uri and resource forms read the context field, which only
					// build() stores.
					builder.setSpan(new ImageSpan(context, bitmap), start, end, flags);
					bitmap = null;
					hasBitmap = false;
				} else if (hasDrawable) {
					builder.setSpan(new ImageSpan(drawable), start, end, flags);
					drawable = null;
					hasDrawable = false;
				} else if (hasUri) {
					builder.setSpan(new ImageSpan(context, uri), start, end, flags);
					uri = null;
					hasUri = false;
				} else {
					builder.setSpan(new ImageSpan(context, resId), start, end, flags);
					resId = 0;
					hasResId = false;
				}
			}
			if (clickSpan != null) {
				builder.setSpan(clickSpan, start, end, flags);
				clickSpan = null;
			}
			if (null != url) {
				builder.setSpan(new URLSpan(url), start, end, flags);
				url = null;
			}
			if(hasBlur) {
				builder.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)), start, end, flags);
				hasBlur = false;
			}
			
			// Flags also revert per segment, so setFlags affects only the segment pending when it
			// is called.
			flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
		}
		
		/**
		 * Appends the pending segment and returns the same builder instance. That instance keeps
		 * changing if the SpanBuilder is used again afterwards.
		 */
		public SpannableStringBuilder build(Context context) {
			this.context = context;
			applySpans();
			return builder;
		}
		
		public SpanBuilder setFlags(int flags) {
			this.flags = flags;
			return this;
		}
		
		public SpanBuilder setClickSpan(ClickableSpan clickSpan) {
			this.clickSpan = clickSpan;
			return this;
		}
		
		public SpanBuilder append(CharSequence text) {
			// Closes the previous segment with the settings made so far, before this text becomes
			// the pending one.
			applySpans();
			this.text = text;
			return this;
		}
	}
}
