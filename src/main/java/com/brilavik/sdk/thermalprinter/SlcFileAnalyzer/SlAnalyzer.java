/*
 * Parses a label file stream into an SlpLabel and can attach merge data parsed from a second
 * stream. Deserialize reads the header and rejects unsupported versions. It then reads every field
 * strictly in file order through one SlFileReader, handing nested sections to the property and
 * object deserializers. Deserialize2 runs only after a label was obtained and fills labelData from
 * a reader of its own. Errors never propagate out of this class: getSlpLabel returns null when the
 * label could not be read.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

import com.brilavik.sdk.thermalprinter.util.ByteManager;

import java.io.ByteArrayInputStream;

public class SlAnalyzer
{
   /**
    * Null until Deserialize succeeds, and reset to null on an unsupported version or any read
    * error, so callers must check what the getter returns.
    */
   private SlpLabel _slpLabel = null;

   public SlAnalyzer(ByteArrayInputStream inSlcStream)
   {
      this.Deserialize(inSlcStream);
   }
   
   /**
    * Either stream may be null. The label stream is handled first because merge data is only read
    * once a label exists.
    */
   public SlAnalyzer(ByteArrayInputStream inSlcStream, ByteArrayInputStream inLabelDataStream)
   {
      //ラベル
      if (inSlcStream != null)
         this.Deserialize(inSlcStream);
      //差込データ用
      if (inLabelDataStream != null)
         this.Deserialize2(inLabelDataStream);
   }
   
   private void Deserialize(ByteArrayInputStream inSlStream)
   {
      _slpLabel = new SlpLabel();
      SlFileReader slReader = new SlFileReader(inSlStream);
      try
      {
         _slpLabel.appType = new String(slReader.readBytes(4), "US-ASCII");
         _slpLabel.version = slReader.readBytes(4);

         // ここから後の読み込みはファイルバージョンで判定する
         slReader.version = ByteManager.toUnsignedIntArray(_slpLabel.version);
         
         // メジャーバージョンが2より大きいもの、および1.2.2.0以上2.0.0.0未満のものは非対応
         if( slReader.version[0] > 2 ||
             ( slReader.isVersionAtLeast(slReader.version, SlFileReader.Ver1_2_2_0) &&
               !slReader.isVersionAtLeast(slReader.version, SlFileReader.Ver2_0_0_0) ) )
         {
            _slpLabel = null;
            return;
         }
         
         // The version stored on the reader above stays there for the whole parse, and nested
         // deserializers such as SlpBarcodeProperty and the label objects branch on
         // slReader.version. It must therefore be set before any of them run.
         _slpLabel.fileType = slReader.readInt32();
         _slpLabel.reserve = slReader.readInt32();
         
         // SLPLABELPROPERTY
         _slpLabel.labelProperty = SlpLabelProperty.Deserialize(slReader); 
         
         // RootObject
         _slpLabel.slpRootLabelObject = SlpRootLabelObject.Deserialize(slReader, null);
         
         _slpLabel.labelType = SlpEnums.LabelType.fromOrdinal(slReader.readInt32());
         
         // readUnicodeText returns the byte count and leaves the decoded string in slReader.mText.
         // Each Size/string pair must be read back to back, before the next string read overwrites
         // mText.
         _slpLabel.templateNameSize = slReader.readUnicodeText();            
         _slpLabel.templateName = slReader.mText;
         
         _slpLabel.dbConnectType = SlpEnums.DatabaseConnectType.fromOrdinal(slReader.readInt32());

         _slpLabel.connectDBPathSize = slReader.readUnicodeText();            
         _slpLabel.connectDBPath = slReader.mText;
         
         _slpLabel.selectedRecordDBFileSize = slReader.readUnicodeText();            
         _slpLabel.selectedRecordDBFile = slReader.mText;
         
         _slpLabel.selectedRecordIndex = slReader.readInt16();
         
         _slpLabel.templateImagePathSize = slReader.readUnicodeText();            
         _slpLabel.templateImagePath = slReader.mText;
         
         _slpLabel.baseResolution = slReader.readInt32();
         
         // SlpSize	サイズ
         _slpLabel.size = new SlpSize();
         _slpLabel.size.Width = slReader.readSingle();
         _slpLabel.size.Height = slReader.readSingle();
         
         // SlpMargin	余白サイズ
         _slpLabel.margin = new SlpMargin();
         _slpLabel.margin.Top = slReader.readSingle(); 
         _slpLabel.margin.Bottom = slReader.readSingle();
         _slpLabel.margin.Right = slReader.readSingle();                            
         _slpLabel.margin.Left = slReader.readSingle();                          
         
         _slpLabel.labelNameSize = slReader.readUnicodeText();         
         _slpLabel.labelName = slReader.mText;
         
         _slpLabel.shortLabelNameSize = slReader.readUnicodeText();
         _slpLabel.shortLabelName = slReader.mText;

         _slpLabel.labelImageWidth = slReader.readInt32();               // ラベル画像の幅
         _slpLabel.labelImageHeight = slReader.readInt32();              // ラベル画像の高さ
         _slpLabel.labelImageSize = slReader.readInt32();

         _slpLabel.labelMade = SlpEnums.LabelMade.fromOrdinal(slReader.readInt32());         // *** enum *** 
         _slpLabel.defaultTextID = slReader.readBytes(16);
         
         // Reads one int32 per object type, ObjectType.Max.getValue() entries in total, stored in
         // stream order.
         int [] objseq = new int[SlpEnums.ObjectType.Max.getValue()];
         for (int i = 0; i < SlpEnums.ObjectType.Max.getValue(); i++)
            objseq[i] = slReader.readInt32();
            
         _slpLabel.perObjectTypeSequence = objseq;

      }
      catch (Exception e)
      {
         // Any exception, including one thrown partway through, discards the partly filled label
         // rather than returning it.
         _slpLabel = null;
         return;
      }
   }
   
   private void Deserialize2(ByteArrayInputStream inSlStream)
   {
      // ラベル本体が読み込めていない場合は差込データを読まない
      if (_slpLabel == null)
         return;
      try
      {
         SlFileReader slReader = new SlFileReader(inSlStream);
         
         _slpLabel.labelData = SlpLabelData.DeserializeLabelData(slReader);

      }
      catch (Exception e)
      {
         // A failure here clears only labelData, and the label read earlier stays available.
         _slpLabel.labelData = null;
         return;
      }
   }
   
   public SlpLabel getSlpLabel()
   {
      return _slpLabel;
   }
}
