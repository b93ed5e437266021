/*
 * Defines four message types for the protocol-buffer wire format: AppElement, UrlElement,
 * TrailElement and StatusMessage. Each has a read-only message class, a mutable Builder, and an
 * OrBuilder interface that lets code read either one. StatusMessage holds scalar status values
 * plus three repeated lists whose elements are the other three types, so a single StatusMessage
 * parse or write walks every nested element. Bytes come in through each type's static PARSER,
 * which drives a tag-switch constructor, and go out through writeTo, which emits only non-default
 * fields in ascending field-number order. The static block at the end must build the file
 * descriptor before any descriptor getter or reflective accessor runs, because every class reads
 * those shared static fields.
 */
package com.quaderel.message;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outer holder class for the nested message types and their shared descriptor state. The
 * descriptor fields at the bottom are filled once by its static initializer, and every nested
 * class's getDescriptor and internalGetFieldAccessorTable read them.
 */
public final class xlbmessage {
  /**
   * The private constructor means the class is never instantiated; it only scopes the nested types
   * and the static descriptor fields.
   */
  private xlbmessage() {}
  /**
   * The body is empty because none of the types declared here define extensions, so the registry
   * passed in is left unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view implemented by both AppElement and AppElement.Builder, so code can read a
   * finished message and an in-progress builder the same way. Each string field has two getters:
   * one returns a decoded String and the other returns the UTF-8 ByteString, and either may cache
   * its form in the holder's field.
   */
  public interface AppElementOrBuilder extends
      // @@protoc_insertion_point(interface_extends:AppElement)
      MessageOrBuilder {

    /**
     * <code>optional string packageName = 1;</code>
     */
    String getPackageName();
    /**
     * <code>optional string packageName = 1;</code>
     */
    ByteString
        getPackageNameBytes();

    /**
     * <code>optional string appName = 2;</code>
     */
    String getAppName();
    /**
     * <code>optional string appName = 2;</code>
     */
    ByteString
        getAppNameBytes();

    /**
     * <code>optional int64 beginTime = 3;</code>
     */
    long getBeginTime();

    /**
     * <code>optional int64 useTime = 4;</code>
     */
    long getUseTime();

    /**
     * <code>optional int32 times = 5;</code>
     */
    int getTimes();

    /**
     * <code>optional int32 op = 6;</code>
     */
    int getOp();

    /**
     * <code>optional string versionName = 7;</code>
     */
    String getVersionName();
    /**
     * <code>optional string versionName = 7;</code>
     */
    ByteString
        getVersionNameBytes();

    /**
     * <code>optional string versionCode = 8;</code>
     */
    String getVersionCode();
    /**
     * <code>optional string versionCode = 8;</code>
     */
    ByteString
        getVersionCodeBytes();
  }
  /**
   * Protobuf type {@code AppElement}
   */
  public  static final class AppElement extends
      GeneratedMessage implements
      // @@protoc_insertion_point(message_implements:AppElement)
      AppElementOrBuilder {
    // Use AppElement.newBuilder() to construct.
    private AppElement(GeneratedMessage.Builder<?> builder) {
      // Only buildPartial calls this, and it copies every field value onto the new object right
      // afterwards. The super call just lets the base class record the builder.
      super(builder);
    }
    /**
     * Fills in the proto3 default for every field. DEFAULT_INSTANCE and the parsing constructor
     * both start from this state, so any field missing from the input keeps its default rather
     * than staying null.
     */
    private AppElement() {
      packageName_ = "";
      appName_ = "";
      beginTime_ = 0L;
      useTime_ = 0L;
      times_ = 0;
      op_ = 0;
      versionName_ = "";
      versionCode_ = "";
    }

    /**
     * Always reports an empty set. The parsing constructor drops unrecognised tags through
     * skipField, so their bytes are neither kept nor written back by writeTo.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Reads tags in a loop until end of input or an end-group tag, storing each recognised field.
     * If the same field appears twice, the later value overwrites the earlier one. A tag whose
     * number matches but whose wire type does not is also skipped. For example, field 1 sent as a
     * varint arrives as tag 8, falls to default, and packageName stays "".
     */
    private AppElement(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) {
      // Runs the default constructor first so every field starts at its default before any input
      // is applied.
      this();
      boolean done = false;
      try {
        while (!done) {
          // readTag returns 0 at the end of the input, and case 0 turns that into loop exit.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // An unrecognised tag has its value consumed and discarded. skipField returns false
            // only for an end-group tag, and that also stops the loop.
            default: {
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 is field 1 shifted left three bits with wire type 2 (length-delimited):
            // 1<<3|2. readStringRequireUtf8 throws InvalidProtocolBufferException when the bytes
            // are not valid UTF-8, so a stored String is always well formed.
            case 10: {
              String s = input.readStringRequireUtf8();

              packageName_ = s;
              break;
            }
            // Tag 18 is 2<<3|2, the length-delimited appName field.
            case 18: {
              String s = input.readStringRequireUtf8();

              appName_ = s;
              break;
            }
            // Tag 24 is 3<<3|0, a varint. readInt64 accepts the full signed 64-bit range,
            // including negative values encoded in ten bytes.
            case 24: {

              beginTime_ = input.readInt64();
              break;
            }
            // Tag 32 is 4<<3|0, the varint useTime field.
            case 32: {

              useTime_ = input.readInt64();
              break;
            }
            // Tag 40 is 5<<3|0. readInt32 keeps the low 32 bits of the varint, so a negative value
            // written as a sign-extended ten-byte varint reads back correctly.
            case 40: {

              times_ = input.readInt32();
              break;
            }
            // Tag 48 is 6<<3|0, the varint op field.
            case 48: {

              op_ = input.readInt32();
              break;
            }
            // Tag 58 is 7<<3|2, the length-delimited versionName field.
            case 58: {
              String s = input.readStringRequireUtf8();

              versionName_ = s;
              break;
            }
            // Tag 66 is 8<<3|2, the length-delimited versionCode field.
            case 66: {
              String s = input.readStringRequireUtf8();

              versionCode_ = s;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The constructor cannot declare checked exceptions, so the protobuf exception is wrapped
        // and PARSER unwraps it again. setUnfinishedMessage attaches this half-filled object,
        // which lets Builder.mergeFrom keep whatever was read before the failure.
        throw new RuntimeException(e.setUnfinishedMessage(this));
      } catch (IOException e) {
        // Any other I/O failure is turned into an InvalidProtocolBufferException with the same
        // message, so callers of PARSER only have to handle one protobuf exception type.
        throw new RuntimeException(new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this));
      } finally {
        // Runs in finally, so it happens on both the success path and the failure path before the
        // object escapes.
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the static descriptor that the outer static block filled in. Calling it before that
     * block has finished would return null.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return xlbmessage.internal_static_AppElement_descriptor;
    }

    /**
     * Supplies the reflection table that the base class uses for generic field access.
     * ensureFieldAccessorsInitialized binds the names listed in the static block to this class's
     * and the Builder's getters and setters on first use.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return xlbmessage.internal_static_AppElement_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AppElement.class, Builder.class);
    }

    /**
     * Cached result of isInitialized: -1 means not yet computed, 1 means true, 0 means false. The
     * type has no required fields, so only 1 is ever stored.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Always returns true, after caching 1 on the first call. This is why build never throws for
     * this type.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Public field-number constant matching the 1 used in writeTo and in tag 10 of the parsing
     * constructor.
     */
    public static final int PACKAGENAME_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString for the same text, and the getters swap one form
     * for the other. It is volatile so that a swap made on one thread is visible to others. Two
     * threads converting at once would each store an equal value.
     */
    private volatile Object packageName_;
    /**
     * <code>optional string packageName = 1;</code>
     */
    public String getPackageName() {
      // Copies the field into a local first, so the type check and the cast both see the same
      // object even if another thread replaces the field in between.
      Object ref = packageName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        // Decodes once and stores the String, so repeated calls skip the decode until
        // getPackageNameBytes swaps the ByteString back in.
        String s = bs.toStringUtf8();
        packageName_ = s;
        return s;
      }
    }
    /**
     * <code>optional string packageName = 1;</code>
     */
    public ByteString
        getPackageNameBytes() {
      // Encodes the String to UTF-8 and caches the ByteString. For example, "ab" becomes two
      // bytes. writeTo and getSerializedSize call this, so after serialising, the field holds the
      // ByteString form.
      Object ref = packageName_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        // Replaces the String with its bytes. The next getPackageName call decodes again, so
        // alternating between the two getters repeats the conversion each time.
        packageName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int APPNAME_FIELD_NUMBER = 2;
    /**
     * Same dual String/ByteString holder as packageName_, for field 2.
     */
    private volatile Object appName_;
    /**
     * <code>optional string appName = 2;</code>
     */
    public String getAppName() {
      // Returns the cached String directly, or decodes a ByteString once and keeps the result.
      Object ref = appName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        appName_ = s;
        return s;
      }
    }
    /**
     * <code>optional string appName = 2;</code>
     */
    public ByteString
        getAppNameBytes() {
      // Encodes and caches the UTF-8 bytes that writeTo emits for field 2.
      Object ref = appName_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        appName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int BEGINTIME_FIELD_NUMBER = 3;
    /**
     * A value of 0 is the proto3 default. writeTo omits it, so a zero beginTime and a missing one
     * cannot be told apart after a round trip.
     */
    private long beginTime_;
    /**
     * <code>optional int64 beginTime = 3;</code>
     */
    public long getBeginTime() {
      return beginTime_;
    }

    public static final int USETIME_FIELD_NUMBER = 4;
    /**
     * int64 field; like beginTime_, a value of 0 is not serialised.
     */
    private long useTime_;
    /**
     * <code>optional int64 useTime = 4;</code>
     */
    public long getUseTime() {
      return useTime_;
    }

    public static final int TIMES_FIELD_NUMBER = 5;
    /**
     * int32 field written as a varint. A negative value such as -1 is sign-extended to a ten-byte
     * varint, so it costs 11 bytes with its tag.
     */
    private int times_;
    /**
     * <code>optional int32 times = 5;</code>
     */
    public int getTimes() {
      return times_;
    }

    public static final int OP_FIELD_NUMBER = 6;
    /**
     * int32 field; a value of 0 is omitted from the wire.
     */
    private int op_;
    /**
     * <code>optional int32 op = 6;</code>
     */
    public int getOp() {
      return op_;
    }

    public static final int VERSIONNAME_FIELD_NUMBER = 7;
    /**
     * Dual-form text holder for field 7, handled the same way as packageName_.
     */
    private volatile Object versionName_;
    /**
     * <code>optional string versionName = 7;</code>
     */
    public String getVersionName() {
      // Decodes a ByteString on first read and caches the String.
      Object ref = versionName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        versionName_ = s;
        return s;
      }
    }
    /**
     * <code>optional string versionName = 7;</code>
     */
    public ByteString
        getVersionNameBytes() {
      // Caches the UTF-8 encoding of versionName for the size and write paths.
      Object ref = versionName_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        versionName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int VERSIONCODE_FIELD_NUMBER = 8;
    /**
     * Dual-form text holder for field 8.
     */
    private volatile Object versionCode_;
    /**
     * <code>optional string versionCode = 8;</code>
     */
    public String getVersionCode() {
      // Returns the String form, decoding and caching it if the field currently holds bytes.
      Object ref = versionCode_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        versionCode_ = s;
        return s;
      }
    }
    /**
     * <code>optional string versionCode = 8;</code>
     */
    public ByteString
        getVersionCodeBytes() {
      // Caches the encoded bytes for field 8.
      Object ref = versionCode_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        versionCode_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Writes fields in ascending field-number order and skips every field still at its default, so
     * a message with all defaults writes zero bytes. The write must produce exactly
     * getSerializedSize bytes, so both methods have to use the same conditions.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // The emptiness test goes through the bytes getter, which leaves the ByteString cached.
      // GeneratedMessage.writeString then accepts either form it finds in the field.
      if (!getPackageNameBytes().isEmpty()) {
        GeneratedMessage.writeString(output, 1, packageName_);
      }
      if (!getAppNameBytes().isEmpty()) {
        GeneratedMessage.writeString(output, 2, appName_);
      }
      if (beginTime_ != 0L) {
        output.writeInt64(3, beginTime_);
      }
      if (useTime_ != 0L) {
        output.writeInt64(4, useTime_);
      }
      if (times_ != 0) {
        output.writeInt32(5, times_);
      }
      if (op_ != 0) {
        output.writeInt32(6, op_);
      }
      if (!getVersionNameBytes().isEmpty()) {
        GeneratedMessage.writeString(output, 7, versionName_);
      }
      if (!getVersionCodeBytes().isEmpty()) {
        GeneratedMessage.writeString(output, 8, versionCode_);
      }
    }

    /**
     * Computes the encoded length once and stores it in the inherited memoizedSize, where -1 means
     * not yet computed. This is valid because the message's field values never change after
     * construction. For example, packageName "ab" costs a 1-byte tag, a 1-byte length and 2 data
     * bytes (4), and beginTime 1 costs a 1-byte tag and a 1-byte varint (2), for a total of 6.
     */
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // Skips empty strings exactly as writeTo does, so the computed size matches the bytes
      // actually written.
      if (!getPackageNameBytes().isEmpty()) {
        size += GeneratedMessage.computeStringSize(1, packageName_);
      }
      if (!getAppNameBytes().isEmpty()) {
        size += GeneratedMessage.computeStringSize(2, appName_);
      }
      if (beginTime_ != 0L) {
        // computeInt64Size counts the tag plus the varint length. A negative value always takes
        // ten bytes.
        size += CodedOutputStream
          .computeInt64Size(3, beginTime_);
      }
      if (useTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(4, useTime_);
      }
      if (times_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(5, times_);
      }
      if (op_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(6, op_);
      }
      if (!getVersionNameBytes().isEmpty()) {
        size += GeneratedMessage.computeStringSize(7, versionName_);
      }
      if (!getVersionCodeBytes().isEmpty()) {
        size += GeneratedMessage.computeStringSize(8, versionCode_);
      }
      // Caches the total so later calls, including one made by a parent message sizing its nested
      // elements, return immediately.
      memoizedSize = size;
      return size;
    }

    /**
     * Fixed serialization version identifier for Java serialization of this class.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Every parseFrom overload delegates to PARSER. Malformed or truncated input ends in
     * InvalidProtocolBufferException rather than a partly filled result.
     */
    public static AppElement parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    /**
     * The registry argument is forwarded but unused by the parsing constructor, which defines no
     * extensions.
     */
    public static AppElement parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Parses a whole byte array as one AppElement. An empty array yields a message equal to the
     * default instance.
     */
    public static AppElement parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AppElement parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as a single message, so no other data may follow in the same
     * stream.
     */
    public static AppElement parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static AppElement parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can share
     * one stream. At a clean end of stream, before any prefix byte, it returns null instead of
     * throwing.
     */
    public static AppElement parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static AppElement parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Parses from the stream's current position and consumes input up to the end or an end-group
     * tag.
     */
    public static AppElement parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static AppElement parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Returns a fresh builder with default values; the current message's values are not copied.
     */
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from DEFAULT_INSTANCE, which toBuilder turns into a plain new Builder without any
     * merge.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges the prototype into an empty builder. Fields left at their defaults in the prototype
     * are not copied, but the builder already holds those same defaults, so the result equals the
     * prototype.
     */
    public static Builder newBuilder(AppElement prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * The default instance needs no merge because a new Builder already holds the defaults. Any
     * other instance is copied in through mergeFrom.
     */
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a builder tied to a parent builder, so its onChanged calls propagate to the parent
     * when it is used as a nested field.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code AppElement}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:AppElement)
        AppElementOrBuilder {
      /**
       * Static descriptor lookup for the builder class, backed by the same outer static field as
       * the message class.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return xlbmessage.internal_static_AppElement_descriptor;
      }

      /**
       * Binds the same reflective accessor table as the message, so generic field access works on
       * builders too.
       */
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return xlbmessage.internal_static_AppElement_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                AppElement.class, Builder.class);
      }

      // Construct using com.quaderel.message.xlbmessage.AppElement.newBuilder()
      private Builder() {
        // AppElement has no nested message fields, so this hook does nothing whichever way the
        // flag is set.
        maybeForceBuilderInitialization();
      }

      /**
       * Registers the parent so this builder's changes can mark the enclosing builder dirty.
       */
      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // The branch is empty because there are no sub-builders to create for this type.
        if (AppElement.alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets every field to the values the message's no-arg constructor uses, so a cleared
       * builder builds a message equal to the default instance.
       */
      public Builder clear() {
        super.clear();
        packageName_ = "";

        appName_ = "";

        beginTime_ = 0L;

        useTime_ = 0L;

        times_ = 0;

        op_ = 0;

        versionName_ = "";

        versionCode_ = "";

        return this;
      }

      /**
       * Returns the same static descriptor as the message class.
       */
      public Descriptors.Descriptor
          getDescriptorForType() {
        return xlbmessage.internal_static_AppElement_descriptor;
      }

      /**
       * Returns the shared default instance, which also serves as the reference point for clearX
       * methods.
       */
      public AppElement getDefaultInstanceForType() {
        return AppElement.getDefaultInstance();
      }

      /**
       * Calls buildPartial and then checks initialization. Since isInitialized is always true
       * here, this never throws and behaves like buildPartial.
       */
      public AppElement build() {
        AppElement result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies each field into a new message. String fields hand over the same String or
       * ByteString object, which is immutable, so no text is duplicated. onBuilt then lets the
       * base class record that the builder's current state has been built.
       */
      public AppElement buildPartial() {
        AppElement result = new AppElement(this);
        result.packageName_ = packageName_;
        result.appName_ = appName_;
        result.beginTime_ = beginTime_;
        result.useTime_ = useTime_;
        result.times_ = times_;
        result.op_ = op_;
        result.versionName_ = versionName_;
        result.versionCode_ = versionCode_;
        onBuilt();
        return result;
      }

      /**
       * An AppElement goes to the typed merge below. Any other Message goes to the base class's
       * descriptor-driven merge, which copies fields by matching descriptors.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof AppElement) {
          return mergeFrom((AppElement)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Proto3 merge: only fields whose value in other is not the default overwrite this builder.
       * For example, if the builder has times 3 and other has times 0, times stays 3; if other has
       * times 5, it becomes 5. Merging therefore cannot reset a field to its default, and merging
       * the default instance returns early.
       */
      public Builder mergeFrom(AppElement other) {
        if (other == AppElement.getDefaultInstance()) return this;
        // getPackageName may decode and cache inside other. The raw field object is then shared as
        // is, in whichever form it currently holds.
        if (!other.getPackageName().isEmpty()) {
          packageName_ = other.packageName_;
          onChanged();
        }
        if (!other.getAppName().isEmpty()) {
          appName_ = other.appName_;
          onChanged();
        }
        // Numeric fields go through their setters, each of which calls onChanged itself.
        if (other.getBeginTime() != 0L) {
          setBeginTime(other.getBeginTime());
        }
        if (other.getUseTime() != 0L) {
          setUseTime(other.getUseTime());
        }
        if (other.getTimes() != 0) {
          setTimes(other.getTimes());
        }
        if (other.getOp() != 0) {
          setOp(other.getOp());
        }
        if (!other.getVersionName().isEmpty()) {
          versionName_ = other.versionName_;
          onChanged();
        }
        if (!other.getVersionCode().isEmpty()) {
          versionCode_ = other.versionCode_;
          onChanged();
        }
        // Notifies the parent even if no field was copied, so a merge always counts as a change.
        onChanged();
        return this;
      }

      /**
       * There are no required fields, so a builder is always complete.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a whole message from the stream and then merges it. If parsing fails with
       * InvalidProtocolBufferException, the finally block still merges the fields read before the
       * failure, and then the exception propagates. After a failure the builder therefore holds a
       * partial merge.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        AppElement parsedMessage = null;
        try {
          // parsePartialFrom skips the initialization check, which is fine because every instance
          // of this type is initialized.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Recovers the half-filled message that the parsing constructor attached via
          // setUnfinishedMessage, so finally can merge it.
          parsedMessage = (AppElement) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Builder-side holder for the same String-or-ByteString pair. Unlike the message field, it
       * is not volatile.
       */
      private Object packageName_ = "";
      /**
       * <code>optional string packageName = 1;</code>
       */
      public String getPackageName() {
        // Mirrors the message getter: decodes a ByteString once and caches the String.
        Object ref = packageName_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          packageName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string packageName = 1;</code>
       */
      public ByteString
          getPackageNameBytes() {
        // Encodes and caches the UTF-8 bytes; used when the builder itself is read as an
        // OrBuilder.
        Object ref = packageName_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          packageName_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string packageName = 1;</code>
       */
      public Builder setPackageName(
          String value) {
        // Rejects null before touching the field, so a failed call leaves the builder unchanged.
        if (value == null) {
    throw new NullPointerException();
  }
  
        packageName_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string packageName = 1;</code>
       */
      public Builder clearPackageName() {
        
        // Resets to the default instance's value, the empty string, which writeTo omits.
        packageName_ = getDefaultInstance().getPackageName();
        onChanged();
        return this;
      }
      /**
       * <code>optional string packageName = 1;</code>
       */
      public Builder setPackageNameBytes(
          ByteString value) {
        // Null is rejected first. checkByteStringIsUtf8 then throws IllegalArgumentException for
        // invalid UTF-8, so a stored ByteString always decodes cleanly.
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        packageName_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder copy of appName, starting at the empty string default.
       */
      private Object appName_ = "";
      /**
       * <code>optional string appName = 2;</code>
       */
      public String getAppName() {
        // Decodes once if the builder holds bytes, then returns the cached String.
        Object ref = appName_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          appName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string appName = 2;</code>
       */
      public ByteString
          getAppNameBytes() {
        // Encodes the builder's appName to UTF-8 and keeps the result.
        Object ref = appName_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          appName_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string appName = 2;</code>
       */
      public Builder setAppName(
          String value) {
        // The null check keeps the field free of null, which the getters' casts depend on.
        if (value == null) {
    throw new NullPointerException();
  }
  
        appName_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string appName = 2;</code>
       */
      public Builder clearAppName() {
        
        // Clears to the default empty string via the shared default instance.
        appName_ = getDefaultInstance().getAppName();
        onChanged();
        return this;
      }
      /**
       * <code>optional string appName = 2;</code>
       */
      public Builder setAppNameBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Validates UTF-8 before storing, so getAppName can decode the bytes without a decoding error.
  checkByteStringIsUtf8(value);
        
        appName_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder value for beginTime, starting at 0, the default that writeTo omits.
       */
      private long beginTime_ ;
      /**
       * <code>optional int64 beginTime = 3;</code>
       */
      public long getBeginTime() {
        return beginTime_;
      }
      /**
       * <code>optional int64 beginTime = 3;</code>
       */
      public Builder setBeginTime(long value) {
        
        // Accepts any long, including 0. Setting 0 has the same effect on the wire as
        // clearBeginTime.
        beginTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 beginTime = 3;</code>
       */
      public Builder clearBeginTime() {
        
        // Restores 0 and notifies the parent builder of the change.
        beginTime_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder value for useTime; 0 is the omitted default.
       */
      private long useTime_ ;
      /**
       * <code>optional int64 useTime = 4;</code>
       */
      public long getUseTime() {
        return useTime_;
      }
      /**
       * <code>optional int64 useTime = 4;</code>
       */
      public Builder setUseTime(long value) {
        
        // Stores the value and marks the builder dirty through onChanged.
        useTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 useTime = 4;</code>
       */
      public Builder clearUseTime() {
        
        useTime_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder value for times; 0 is the omitted default.
       */
      private int times_ ;
      /**
       * <code>optional int32 times = 5;</code>
       */
      public int getTimes() {
        return times_;
      }
      /**
       * <code>optional int32 times = 5;</code>
       */
      public Builder setTimes(int value) {
        
        // Any int is accepted. Negative values cost ten varint bytes on the wire.
        times_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 times = 5;</code>
       */
      public Builder clearTimes() {
        
        times_ = 0;
        onChanged();
        return this;
      }

      /**
       * Builder value for op; 0 is the omitted default.
       */
      private int op_ ;
      /**
       * <code>optional int32 op = 6;</code>
       */
      public int getOp() {
        return op_;
      }
      /**
       * <code>optional int32 op = 6;</code>
       */
      public Builder setOp(int value) {
        
        // Stores op and notifies the parent through onChanged.
        op_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 op = 6;</code>
       */
      public Builder clearOp() {
        
        op_ = 0;
        onChanged();
        return this;
      }

      /**
       * Builder holder for versionName in String-or-ByteString form.
       */
      private Object versionName_ = "";
      /**
       * <code>optional string versionName = 7;</code>
       */
      public String getVersionName() {
        Object ref = versionName_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          versionName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string versionName = 7;</code>
       */
      public ByteString
          getVersionNameBytes() {
        Object ref = versionName_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          versionName_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string versionName = 7;</code>
       */
      public Builder setVersionName(
          String value) {
        // Rejects null so the String-or-ByteString invariant holds.
        if (value == null) {
    throw new NullPointerException();
  }
  
        versionName_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string versionName = 7;</code>
       */
      public Builder clearVersionName() {
        
        // Restores the empty-string default taken from the default instance.
        versionName_ = getDefaultInstance().getVersionName();
        onChanged();
        return this;
      }
      /**
       * <code>optional string versionName = 7;</code>
       */
      public Builder setVersionNameBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Only valid UTF-8 bytes are stored, so later decoding is lossless.
  checkByteStringIsUtf8(value);
        
        versionName_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder holder for versionCode in String-or-ByteString form.
       */
      private Object versionCode_ = "";
      /**
       * <code>optional string versionCode = 8;</code>
       */
      public String getVersionCode() {
        Object ref = versionCode_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          versionCode_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string versionCode = 8;</code>
       */
      public ByteString
          getVersionCodeBytes() {
        Object ref = versionCode_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          versionCode_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string versionCode = 8;</code>
       */
      public Builder setVersionCode(
          String value) {
        // The null check keeps versionCode_ castable by the getters.
        if (value == null) {
    throw new NullPointerException();
  }
  
        versionCode_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string versionCode = 8;</code>
       */
      public Builder clearVersionCode() {
        
        // Clears versionCode back to the empty-string default.
        versionCode_ = getDefaultInstance().getVersionCode();
        onChanged();
        return this;
      }
      /**
       * <code>optional string versionCode = 8;</code>
       */
      public Builder setVersionCodeBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Throws IllegalArgumentException on bytes that are not valid UTF-8.
  checkByteStringIsUtf8(value);
        
        versionCode_ = value;
        onChanged();
        return this;
      }
      /**
       * Ignores the set it is given and returns this builder, so no unknown fields are ever held.
       * This matches the message, whose getUnknownFields always returns the empty set.
       */
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

      /**
       * Also discards its argument, so unknown fields reaching this builder through the base
       * class's reflective merge are dropped.
       */
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }


      // @@protoc_insertion_point(builder_scope:AppElement)
    }

    // @@protoc_insertion_point(class_scope:AppElement)
    private static final AppElement DEFAULT_INSTANCE;
    static {
      // Built once with the no-arg constructor when the class initializes. newBuilder, toBuilder,
      // clearX and the merge short-circuit all compare against or read from this one object.
      DEFAULT_INSTANCE = new AppElement();
    }

    /**
     * Returns the shared instance whose every field holds its proto3 default.
     */
    public static AppElement getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Single stateless parser shared by every parseFrom overload and by StatusMessage when it
     * reads appList elements.
     */
    private static final Parser<AppElement>
        PARSER = new AbstractParser<AppElement>() {
      public AppElement parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        try {
          // All decoding happens in the private parsing constructor.
          return new AppElement(input, extensionRegistry);
        } catch (RuntimeException e) {
          // Unwraps the InvalidProtocolBufferException that the constructor wrapped in a
          // RuntimeException, so callers get the checked exception with its unfinished message
          // attached.
          if (e.getCause() instanceof InvalidProtocolBufferException) {
            throw (InvalidProtocolBufferException) e.getCause();
          }
          // Any other runtime failure is rethrown unchanged.
          throw e;
        }
      }
    };

    /**
     * Public access to PARSER, used by StatusMessage's parsing constructor for each nested appList
     * element.
     */
    public static Parser<AppElement> parser() {
      return PARSER;
    }

    /**
     * Instance-level access to the same parser, used by generic code holding only a Message.
     */
    @Override
    public Parser<AppElement> getParserForType() {
      return PARSER;
    }

    /**
     * Returns the shared default instance for this type.
     */
    public AppElement getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view shared by UrlElement and its Builder. It covers two text fields, each with a
   * String getter and a ByteString getter, and four numeric fields whose layout matches fields 3
   * to 6 of AppElement.
   */
  public interface UrlElementOrBuilder extends
      // @@protoc_insertion_point(interface_extends:UrlElement)
      MessageOrBuilder {

    /**
     * <code>optional string url = 1;</code>
     */
    String getUrl();
    /**
     * <code>optional string url = 1;</code>
     */
    ByteString
        getUrlBytes();

    /**
     * <code>optional string title = 2;</code>
     */
    String getTitle();
    /**
     * <code>optional string title = 2;</code>
     */
    ByteString
        getTitleBytes();

    /**
     * <code>optional int64 beginTime = 3;</code>
     */
    long getBeginTime();

    /**
     * <code>optional int64 useTime = 4;</code>
     */
    long getUseTime();

    /**
     * <code>optional int32 times = 5;</code>
     */
    int getTimes();

    /**
     * <code>optional int32 op = 6;</code>
     */
    int getOp();
  }
  /**
   * Protobuf type {@code UrlElement}
   */
  public  static final class UrlElement extends
      GeneratedMessage implements
      // @@protoc_insertion_point(message_implements:UrlElement)
      UrlElementOrBuilder {
    // Use UrlElement.newBuilder() to construct.
    private UrlElement(GeneratedMessage.Builder<?> builder) {
      // Used only by buildPartial, which copies the field values in right after this call.
      super(builder);
    }
    /**
     * Sets every field to its proto3 default. It serves the default instance and is the first step
     * of parsing.
     */
    private UrlElement() {
      url_ = "";
      title_ = "";
      beginTime_ = 0L;
      useTime_ = 0L;
      times_ = 0;
      op_ = 0;
    }

    /**
     * Always empty. Unrecognised tags are skipped during parsing and not retained.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Reads tags until end of input or an end-group tag. A repeated occurrence of a field
     * overwrites the earlier value, and any tag with an unexpected number or wire type is skipped.
     */
    private UrlElement(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) {
      // Starts from the defaults, so absent fields read back as "" or 0.
      this();
      boolean done = false;
      try {
        while (!done) {
          // A tag of 0 signals end of input, which stops the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // skipField discards an unknown field's value and returns false on an end-group tag,
            // which ends the message.
            default: {
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 is 1<<3|2, the length-delimited url field. Invalid UTF-8 raises
            // InvalidProtocolBufferException.
            case 10: {
              String s = input.readStringRequireUtf8();

              url_ = s;
              break;
            }
            // Tag 18 is 2<<3|2, the length-delimited title field.
            case 18: {
              String s = input.readStringRequireUtf8();

              title_ = s;
              break;
            }
            // Tag 24 is 3<<3|0, a varint holding beginTime.
            case 24: {

              beginTime_ = input.readInt64();
              break;
            }
            // Tag 32 is 4<<3|0, a varint holding useTime.
            case 32: {

              useTime_ = input.readInt64();
              break;
            }
            // Tag 40 is 5<<3|0, a varint holding times.
            case 40: {

              times_ = input.readInt32();
              break;
            }
            // Tag 48 is 6<<3|0, a varint holding op.
            case 48: {

              op_ = input.readInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Wrapped because the constructor declares no checked exceptions. The half-filled message
        // travels with the exception for Builder.mergeFrom to recover.
        throw new RuntimeException(e.setUnfinishedMessage(this));
      } catch (IOException e) {
        // Converts any other I/O failure into the protobuf exception type, keeping the original
        // message text.
        throw new RuntimeException(new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this));
      } finally {
        // Runs on every exit path from the parse.
        makeExtensionsImmutable();
      }
    }
    /**
     * Reads the descriptor filled in by the outer static block.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return xlbmessage.internal_static_UrlElement_descriptor;
    }

    /**
     * Binds reflective access for UrlElement and its Builder on first use.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return xlbmessage.internal_static_UrlElement_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              UrlElement.class, Builder.class);
    }

    /**
     * Caches the initialization check. Only 1 is ever stored, since UrlElement has no required
     * fields.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Always true after the first call has cached 1.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Field number of url, matching tag 10 in parsing and the 1 passed in writeTo.
     */
    public static final int URL_FIELD_NUMBER = 1;
    /**
     * Holds url as a String or as UTF-8 bytes. It is volatile so that conversions cached by one
     * thread are visible to others.
     */
    private volatile Object url_;
    /**
     * <code>optional string url = 1;</code>
     */
    public String getUrl() {
      // Reads the field once into a local so the instanceof test and the cast agree.
      Object ref = url_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        // Decodes the bytes and caches the String for later calls.
        String s = bs.toStringUtf8();
        url_ = s;
        return s;
      }
    }
    /**
     * <code>optional string url = 1;</code>
     */
    public ByteString
        getUrlBytes() {
      // Encodes and caches the ByteString. The write and size paths call this, leaving the field
      // in byte form.
      Object ref = url_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        url_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int TITLE_FIELD_NUMBER = 2;
    /**
     * Dual-form holder for title, field 2.
     */
    private volatile Object title_;
    /**
     * <code>optional string title = 2;</code>
     */
    public String getTitle() {
      // Returns the String, decoding once if only bytes are held.
      Object ref = title_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        title_ = s;
        return s;
      }
    }
    /**
     * <code>optional string title = 2;</code>
     */
    public ByteString
        getTitleBytes() {
      // Caches the UTF-8 bytes of title for serialisation.
      Object ref = title_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        title_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int BEGINTIME_FIELD_NUMBER = 3;
    /**
     * Zero means unset, and writeTo omits it.
     */
    private long beginTime_;
    /**
     * <code>optional int64 beginTime = 3;</code>
     */
    public long getBeginTime() {
      return beginTime_;
    }

    public static final int USETIME_FIELD_NUMBER = 4;
    /**
     * Zero means unset and is not written.
     */
    private long useTime_;
    /**
     * <code>optional int64 useTime = 4;</code>
     */
    public long getUseTime() {
      return useTime_;
    }

    public static final int TIMES_FIELD_NUMBER = 5;
    /**
     * int32 field; a negative value encodes as a ten-byte varint.
     */
    private int times_;
    /**
     * <code>optional int32 times = 5;</code>
     */
    public int getTimes() {
      return times_;
    }

    public static final int OP_FIELD_NUMBER = 6;
    /**
     * int32 field; 0 is omitted.
     */
    private int op_;
    /**
     * <code>optional int32 op = 6;</code>
     */
    public int getOp() {
      return op_;
    }

    /**
     * Emits only non-default fields, in field-number order 1 to 6. An empty UrlElement therefore
     * writes nothing, and nesting it still costs only its tag and a zero length.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Converts url to bytes as a side effect, which also primes the cached form that writeString
      // reads.
      if (!getUrlBytes().isEmpty()) {
        GeneratedMessage.writeString(output, 1, url_);
      }
      if (!getTitleBytes().isEmpty()) {
        GeneratedMessage.writeString(output, 2, title_);
      }
      if (beginTime_ != 0L) {
        output.writeInt64(3, beginTime_);
      }
      if (useTime_ != 0L) {
        output.writeInt64(4, useTime_);
      }
      if (times_ != 0) {
        output.writeInt32(5, times_);
      }
      if (op_ != 0) {
        output.writeInt32(6, op_);
      }
    }

    /**
     * Memoised size, computed under the same conditions as writeTo. For example, url "a" costs 1
     * tag + 1 length + 1 byte (3), and times 300 costs 1 tag + a 2-byte varint (3), for a total of
     * 6.
     */
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // The empty check and the size computation use the same cached bytes, so the size matches
      // the bytes written.
      if (!getUrlBytes().isEmpty()) {
        size += GeneratedMessage.computeStringSize(1, url_);
      }
      if (!getTitleBytes().isEmpty()) {
        size += GeneratedMessage.computeStringSize(2, title_);
      }
      if (beginTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(3, beginTime_);
      }
      if (useTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(4, useTime_);
      }
      if (times_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(5, times_);
      }
      if (op_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(6, op_);
      }
      // Stores the total so repeated sizing, such as from StatusMessage, does not recompute it.
      memoizedSize = size;
      return size;
    }

    /**
     * Fixed serialization version identifier.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Delegates to PARSER and throws InvalidProtocolBufferException on malformed data instead of
     * returning a partial result.
     */
    public static UrlElement parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static UrlElement parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Parses one whole array as a single UrlElement.
     */
    public static UrlElement parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static UrlElement parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Consumes the stream to its end as one message.
     */
    public static UrlElement parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static UrlElement parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a length-prefixed message; returns null when the stream is already at its end.
     */
    public static UrlElement parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static UrlElement parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Reads from the coded stream's current position.
     */
    public static UrlElement parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static UrlElement parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Gives an empty builder unrelated to this instance's values.
     */
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from the default instance, which skips the merge step.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's non-default fields into a fresh builder.
     */
    public static Builder newBuilder(UrlElement prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * Only a non-default instance needs copying. A new Builder already equals the default.
     */
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Builder linked to a parent, so edits flag the enclosing builder.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code UrlElement}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:UrlElement)
        UrlElementOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return xlbmessage.internal_static_UrlElement_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return xlbmessage.internal_static_UrlElement_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                UrlElement.class, Builder.class);
      }

      // Construct using com.quaderel.message.xlbmessage.UrlElement.newBuilder()
      private Builder() {
        // UrlElement has no nested message fields, so this does nothing in effect.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        // Records the parent so onChanged can reach it.
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (UrlElement.alwaysUseFieldBuilders) {
        }
      }
      /**
       * Restores every field to the defaults used by the no-arg message constructor.
       */
      public Builder clear() {
        super.clear();
        url_ = "";

        title_ = "";

        beginTime_ = 0L;

        useTime_ = 0L;

        times_ = 0;

        op_ = 0;

        return this;
      }

      /**
       * Same descriptor as the message class.
       */
      public Descriptors.Descriptor
          getDescriptorForType() {
        return xlbmessage.internal_static_UrlElement_descriptor;
      }

      /**
       * The shared default instance, used by clearUrl and clearTitle.
       */
      public UrlElement getDefaultInstanceForType() {
        return UrlElement.getDefaultInstance();
      }

      /**
       * Never throws here, because isInitialized is always true for this type.
       */
      public UrlElement build() {
        UrlElement result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies every builder field into a new message, sharing the immutable String or ByteString
       * objects. onBuilt records the build in the base class.
       */
      public UrlElement buildPartial() {
        UrlElement result = new UrlElement(this);
        result.url_ = url_;
        result.title_ = title_;
        result.beginTime_ = beginTime_;
        result.useTime_ = useTime_;
        result.times_ = times_;
        result.op_ = op_;
        onBuilt();
        return result;
      }

      /**
       * Typed fast path for UrlElement; any other message type falls back to the base class's
       * reflective merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof UrlElement) {
          return mergeFrom((UrlElement)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Copies only the non-default fields of other. For example, merging op 0 keeps the builder's
       * op, while op 2 replaces it. Merging the default instance is a no-op apart from the early
       * return.
       */
      public Builder mergeFrom(UrlElement other) {
        if (other == UrlElement.getDefaultInstance()) return this;
        // Reads through getUrl, which may decode and cache inside other, then shares the raw field
        // object.
        if (!other.getUrl().isEmpty()) {
          url_ = other.url_;
          onChanged();
        }
        if (!other.getTitle().isEmpty()) {
          title_ = other.title_;
          onChanged();
        }
        // Numeric fields use their setters, each of which signals the change.
        if (other.getBeginTime() != 0L) {
          setBeginTime(other.getBeginTime());
        }
        if (other.getUseTime() != 0L) {
          setUseTime(other.getUseTime());
        }
        if (other.getTimes() != 0) {
          setTimes(other.getTimes());
        }
        if (other.getOp() != 0) {
          setOp(other.getOp());
        }
        // Always signals a change, even when nothing was copied.
        onChanged();
        return this;
      }

      /**
       * No required fields, so always complete.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses and merges. On InvalidProtocolBufferException, the finally block merges the partial
       * message before the exception propagates, so the builder holds what was read up to the
       * failure.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        UrlElement parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Retrieves the partially parsed message attached by the parsing constructor.
          parsedMessage = (UrlElement) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Builder holder for url, starting as the empty string.
       */
      private Object url_ = "";
      /**
       * <code>optional string url = 1;</code>
       */
      public String getUrl() {
        // Decodes held bytes once and caches the String.
        Object ref = url_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          url_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string url = 1;</code>
       */
      public ByteString
          getUrlBytes() {
        // Encodes the String once and caches the bytes.
        Object ref = url_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          url_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string url = 1;</code>
       */
      public Builder setUrl(
          String value) {
        // Null is refused before any state change.
        if (value == null) {
    throw new NullPointerException();
  }
  
        url_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string url = 1;</code>
       */
      public Builder clearUrl() {
        
        // Resets url to the default instance's empty string.
        url_ = getDefaultInstance().getUrl();
        onChanged();
        return this;
      }
      /**
       * <code>optional string url = 1;</code>
       */
      public Builder setUrlBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Refuses bytes that are not valid UTF-8 by throwing IllegalArgumentException.
  checkByteStringIsUtf8(value);
        
        url_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder holder for title, starting as the empty string.
       */
      private Object title_ = "";
      /**
       * <code>optional string title = 2;</code>
       */
      public String getTitle() {
        // Decodes held bytes into a cached String.
        Object ref = title_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          title_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string title = 2;</code>
       */
      public ByteString
          getTitleBytes() {
        // Encodes title once and keeps the bytes.
        Object ref = title_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          title_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string title = 2;</code>
       */
      public Builder setTitle(
          String value) {
        // Refuses null so the getters' casts stay valid.
        if (value == null) {
    throw new NullPointerException();
  }
  
        title_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string title = 2;</code>
       */
      public Builder clearTitle() {
        
        // Restores the empty-string default.
        title_ = getDefaultInstance().getTitle();
        onChanged();
        return this;
      }
      /**
       * <code>optional string title = 2;</code>
       */
      public Builder setTitleBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // UTF-8 validation before storing the bytes.
  checkByteStringIsUtf8(value);
        
        title_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder value for beginTime, starting at the omitted default 0.
       */
      private long beginTime_ ;
      /**
       * <code>optional int64 beginTime = 3;</code>
       */
      public long getBeginTime() {
        return beginTime_;
      }
      /**
       * <code>optional int64 beginTime = 3;</code>
       */
      public Builder setBeginTime(long value) {
        
        // Stores any long. A value of 0 serialises the same as a cleared field.
        beginTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 beginTime = 3;</code>
       */
      public Builder clearBeginTime() {
        
        // Back to 0, with change notification.
        beginTime_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder value for useTime; 0 is the default.
       */
      private long useTime_ ;
      /**
       * <code>optional int64 useTime = 4;</code>
       */
      public long getUseTime() {
        return useTime_;
      }
      /**
       * <code>optional int64 useTime = 4;</code>
       */
      public Builder setUseTime(long value) {
        
        // Stores useTime and notifies the parent.
        useTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 useTime = 4;</code>
       */
      public Builder clearUseTime() {
        
        useTime_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder value for times; 0 is the default.
       */
      private int times_ ;
      /**
       * <code>optional int32 times = 5;</code>
       */
      public int getTimes() {
        return times_;
      }
      /**
       * <code>optional int32 times = 5;</code>
       */
      public Builder setTimes(int value) {
        
        // Stores times; negatives are valid but cost ten bytes on the wire.
        times_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 times = 5;</code>
       */
      public Builder clearTimes() {
        
        times_ = 0;
        onChanged();
        return this;
      }

      /**
       * Builder value for op; 0 is the default.
       */
      private int op_ ;
      /**
       * <code>optional int32 op = 6;</code>
       */
      public int getOp() {
        return op_;
      }
      /**
       * <code>optional int32 op = 6;</code>
       */
      public Builder setOp(int value) {
        
        // Stores op and notifies the parent.
        op_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 op = 6;</code>
       */
      public Builder clearOp() {
        
        op_ = 0;
        onChanged();
        return this;
      }
      /**
       * Discards the supplied unknown fields and returns this builder.
       */
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

      /**
       * Also ignores its argument, so reflective merges drop unknown fields here.
       */
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }


      // @@protoc_insertion_point(builder_scope:UrlElement)
    }

    // @@protoc_insertion_point(class_scope:UrlElement)
    private static final UrlElement DEFAULT_INSTANCE;
    static {
      // The all-defaults instance, created once at class initialization.
      DEFAULT_INSTANCE = new UrlElement();
    }

    /**
     * Shared instance whose fields are all "" or 0.
     */
    public static UrlElement getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Shared parser used by the static parse methods and by StatusMessage for urlList elements.
     */
    private static final Parser<UrlElement>
        PARSER = new AbstractParser<UrlElement>() {
      public UrlElement parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        try {
          // Decoding is done entirely by the private parsing constructor.
          return new UrlElement(input, extensionRegistry);
        } catch (RuntimeException e) {
          // Restores the checked protobuf exception that the constructor had to wrap.
          if (e.getCause() instanceof InvalidProtocolBufferException) {
            throw (InvalidProtocolBufferException) e.getCause();
          }
          // Other runtime failures pass through untouched.
          throw e;
        }
      }
    };

    /**
     * Exposes the parser; StatusMessage passes it to readMessage for each tag-410 record.
     */
    public static Parser<UrlElement> parser() {
      return PARSER;
    }

    /**
     * Same parser, reached through an instance.
     */
    @Override
    public Parser<UrlElement> getParserForType() {
      return PARSER;
    }

    /**
     * Returns the shared default instance.
     */
    public UrlElement getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view shared by TrailElement and its Builder. It covers two int64 fields, three
   * doubles, one int32 and one text field.
   */
  public interface TrailElementOrBuilder extends
      // @@protoc_insertion_point(interface_extends:TrailElement)
      MessageOrBuilder {

    /**
     * <code>optional int64 time = 1;</code>
     */
    long getTime();

    /**
     * <code>optional int64 stay = 2;</code>
     */
    long getStay();

    /**
     * <code>optional double x = 3;</code>
     */
    double getX();

    /**
     * <code>optional double y = 4;</code>
     */
    double getY();

    /**
     * <code>optional double h = 5;</code>
     */
    double getH();

    /**
     * <code>optional int32 no = 6;</code>
     */
    int getNo();

    /**
     * <code>optional string pos = 7;</code>
     */
    String getPos();
    /**
     * <code>optional string pos = 7;</code>
     */
    ByteString
        getPosBytes();
  }
  /**
   * Protobuf type {@code TrailElement}
   */
  public  static final class TrailElement extends
      GeneratedMessage implements
      // @@protoc_insertion_point(message_implements:TrailElement)
      TrailElementOrBuilder {
    // Use TrailElement.newBuilder() to construct.
    private TrailElement(GeneratedMessage.Builder<?> builder) {
      // Used only by buildPartial, which fills in the fields immediately afterwards.
      super(builder);
    }
    /**
     * Defaults for all seven fields; the doubles start at positive zero.
     */
    private TrailElement() {
      time_ = 0L;
      stay_ = 0L;
      x_ = 0D;
      y_ = 0D;
      h_ = 0D;
      no_ = 0;
      pos_ = "";
    }

    /**
     * Always empty, because unrecognised tags are skipped during parsing.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Same tag loop as the other types, but three cases read fixed 8-byte doubles instead of
     * varints. A double sent with the wrong wire type is skipped rather than misread.
     */
    private TrailElement(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) {
      // Starts from the defaults so absent fields read as 0 or "".
      this();
      boolean done = false;
      try {
        while (!done) {
          // A tag of 0 ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Discards unknown fields; a false result for an end-group tag also ends the message.
            default: {
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is 1<<3|0, the varint time field.
            case 8: {

              time_ = input.readInt64();
              break;
            }
            // Tag 16 is 2<<3|0, the varint stay field.
            case 16: {

              stay_ = input.readInt64();
              break;
            }
            // Tag 25 is 3<<3|1, wire type 1 being a fixed 64-bit value. readDouble reads exactly
            // eight little-endian bytes.
            case 25: {

              x_ = input.readDouble();
              break;
            }
            // Tag 33 is 4<<3|1, the fixed 64-bit y value.
            case 33: {

              y_ = input.readDouble();
              break;
            }
            // Tag 41 is 5<<3|1, the fixed 64-bit h value.
            case 41: {

              h_ = input.readDouble();
              break;
            }
            // Tag 48 is 6<<3|0, the varint int32 no field.
            case 48: {

              no_ = input.readInt32();
              break;
            }
            // Tag 58 is 7<<3|2; pos must be valid UTF-8 or parsing fails.
            case 58: {
              String s = input.readStringRequireUtf8();

              pos_ = s;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Wrapped so the constructor can throw it; PARSER unwraps it, keeping the partial message
        // attached.
        throw new RuntimeException(e.setUnfinishedMessage(this));
      } catch (IOException e) {
        // Other I/O errors become InvalidProtocolBufferException with the same message text.
        throw new RuntimeException(new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this));
      } finally {
        // Runs on both success and failure.
        makeExtensionsImmutable();
      }
    }
    /**
     * Reads the static descriptor set by the outer static block.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return xlbmessage.internal_static_TrailElement_descriptor;
    }

    /**
     * Reflective accessor table for TrailElement, bound on first use.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return xlbmessage.internal_static_TrailElement_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              TrailElement.class, Builder.class);
    }

    /**
     * Caches the initialization result; only 1 is ever stored.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Always true, since there are no required fields.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public static final int TIME_FIELD_NUMBER = 1;
    /**
     * Zero means unset and is not written.
     */
    private long time_;
    /**
     * <code>optional int64 time = 1;</code>
     */
    public long getTime() {
      return time_;
    }

    public static final int STAY_FIELD_NUMBER = 2;
    /**
     * Zero means unset and is not written.
     */
    private long stay_;
    /**
     * <code>optional int64 stay = 2;</code>
     */
    public long getStay() {
      return stay_;
    }

    public static final int X_FIELD_NUMBER = 3;
    /**
     * A double that always costs 9 bytes on the wire when written: a 1-byte tag plus 8 value
     * bytes.
     */
    private double x_;
    /**
     * <code>optional double x = 3;</code>
     */
    public double getX() {
      return x_;
    }

    public static final int Y_FIELD_NUMBER = 4;
    /**
     * Same encoding as x_: tag 33 plus eight bytes.
     */
    private double y_;
    /**
     * <code>optional double y = 4;</code>
     */
    public double getY() {
      return y_;
    }

    public static final int H_FIELD_NUMBER = 5;
    /**
     * Same encoding as x_: tag 41 plus eight bytes.
     */
    private double h_;
    /**
     * <code>optional double h = 5;</code>
     */
    public double getH() {
      return h_;
    }

    public static final int NO_FIELD_NUMBER = 6;
    /**
     * int32 varint; negatives cost ten bytes.
     */
    private int no_;
    /**
     * <code>optional int32 no = 6;</code>
     */
    public int getNo() {
      return no_;
    }

    public static final int POS_FIELD_NUMBER = 7;
    /**
     * Holds pos as a String or UTF-8 bytes; volatile so cached conversions are visible across
     * threads.
     */
    private volatile Object pos_;
    /**
     * <code>optional string pos = 7;</code>
     */
    public String getPos() {
      // Reads the field once so the check and cast see the same object.
      Object ref = pos_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        pos_ = s;
        return s;
      }
    }
    /**
     * <code>optional string pos = 7;</code>
     */
    public ByteString
        getPosBytes() {
      // Encodes and caches the bytes used by writeTo.
      Object ref = pos_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        pos_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Writes non-default fields in number order. The double checks use !=, so -0.0 counts as zero
     * and is not written; it reads back as +0.0. NaN is not equal to zero and is written.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (time_ != 0L) {
        output.writeInt64(1, time_);
      }
      if (stay_ != 0L) {
        output.writeInt64(2, stay_);
      }
      if (x_ != 0D) {
        output.writeDouble(3, x_);
      }
      if (y_ != 0D) {
        output.writeDouble(4, y_);
      }
      if (h_ != 0D) {
        output.writeDouble(5, h_);
      }
      if (no_ != 0) {
        output.writeInt32(6, no_);
      }
      // The empty check goes through the bytes getter, leaving pos_ in byte form.
      if (!getPosBytes().isEmpty()) {
        GeneratedMessage.writeString(output, 7, pos_);
      }
    }

    /**
     * Memoised size using the same conditions as writeTo. For example, time 1 (tag 1 byte + varint
     * 1 byte = 2) and x 1.5 (tag 1 byte + 8 bytes = 9) give 11.
     */
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (time_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(1, time_);
      }
      if (stay_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(2, stay_);
      }
      // Each non-zero double adds a fixed 9 bytes, whatever its magnitude.
      if (x_ != 0D) {
        size += CodedOutputStream
          .computeDoubleSize(3, x_);
      }
      if (y_ != 0D) {
        size += CodedOutputStream
          .computeDoubleSize(4, y_);
      }
      if (h_ != 0D) {
        size += CodedOutputStream
          .computeDoubleSize(5, h_);
      }
      if (no_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(6, no_);
      }
      if (!getPosBytes().isEmpty()) {
        size += GeneratedMessage.computeStringSize(7, pos_);
      }
      // Cached because the message's field values never change after construction.
      memoizedSize = size;
      return size;
    }

    /**
     * Fixed serialization version identifier.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Delegates to PARSER; malformed bytes raise InvalidProtocolBufferException.
     */
    public static TrailElement parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static TrailElement parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Parses an entire array as one TrailElement.
     */
    public static TrailElement parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static TrailElement parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the whole stream as one message.
     */
    public static TrailElement parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static TrailElement parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads one length-prefixed element; returns null at a clean end of stream.
     */
    public static TrailElement parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static TrailElement parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Parses from the coded stream's current position.
     */
    public static TrailElement parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static TrailElement parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Returns an empty builder regardless of this instance's values.
     */
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * The default instance converts to a plain new Builder.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's non-default fields into a new builder.
     */
    public static Builder newBuilder(TrailElement prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * Avoids a merge when called on the default instance.
     */
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Builder bound to a parent so its changes propagate.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code TrailElement}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:TrailElement)
        TrailElementOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return xlbmessage.internal_static_TrailElement_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return xlbmessage.internal_static_TrailElement_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                TrailElement.class, Builder.class);
      }

      // Construct using com.quaderel.message.xlbmessage.TrailElement.newBuilder()
      private Builder() {
        // No nested message fields, so this hook has no effect.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        // Records the parent for onChanged.
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (TrailElement.alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets all seven fields to the message's constructor defaults.
       */
      public Builder clear() {
        super.clear();
        time_ = 0L;

        stay_ = 0L;

        x_ = 0D;

        y_ = 0D;

        h_ = 0D;

        no_ = 0;

        pos_ = "";

        return this;
      }

      /**
       * Same static descriptor as the message.
       */
      public Descriptors.Descriptor
          getDescriptorForType() {
        return xlbmessage.internal_static_TrailElement_descriptor;
      }

      /**
       * Shared default instance, used by clearPos.
       */
      public TrailElement getDefaultInstanceForType() {
        return TrailElement.getDefaultInstance();
      }

      /**
       * Cannot throw, because isInitialized is always true.
       */
      public TrailElement build() {
        TrailElement result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies every field into a new message; pos is shared as an immutable object.
       */
      public TrailElement buildPartial() {
        TrailElement result = new TrailElement(this);
        result.time_ = time_;
        result.stay_ = stay_;
        result.x_ = x_;
        result.y_ = y_;
        result.h_ = h_;
        result.no_ = no_;
        result.pos_ = pos_;
        onBuilt();
        return result;
      }

      /**
       * Typed fast path, with reflective merge for any other message type.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof TrailElement) {
          return mergeFrom((TrailElement)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Copies only non-default values from other. For example, if other has x -0.0, the != 0D
       * test treats it as default and the builder's x is kept.
       */
      public Builder mergeFrom(TrailElement other) {
        if (other == TrailElement.getDefaultInstance()) return this;
        // Uses the setters so each copied field triggers onChanged.
        if (other.getTime() != 0L) {
          setTime(other.getTime());
        }
        if (other.getStay() != 0L) {
          setStay(other.getStay());
        }
        if (other.getX() != 0D) {
          setX(other.getX());
        }
        if (other.getY() != 0D) {
          setY(other.getY());
        }
        if (other.getH() != 0D) {
          setH(other.getH());
        }
        if (other.getNo() != 0) {
          setNo(other.getNo());
        }
        // Shares other's pos object in whatever form it holds after getPos has run.
        if (!other.getPos().isEmpty()) {
          pos_ = other.pos_;
          onChanged();
        }
        // Signals a change even if nothing was copied.
        onChanged();
        return this;
      }

      /**
       * Always complete: no required fields.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses and merges. A parse error still merges the fields read before it, then rethrows.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        TrailElement parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Takes the partial message attached by the parsing constructor.
          parsedMessage = (TrailElement) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Builder value for time, default 0.
       */
      private long time_ ;
      /**
       * <code>optional int64 time = 1;</code>
       */
      public long getTime() {
        return time_;
      }
      /**
       * <code>optional int64 time = 1;</code>
       */
      public Builder setTime(long value) {
        
        // Stores the value; 0 is equivalent to clearing.
        time_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 time = 1;</code>
       */
      public Builder clearTime() {
        
        time_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder value for stay, default 0.
       */
      private long stay_ ;
      /**
       * <code>optional int64 stay = 2;</code>
       */
      public long getStay() {
        return stay_;
      }
      /**
       * <code>optional int64 stay = 2;</code>
       */
      public Builder setStay(long value) {
        
        // Stores stay and notifies the parent.
        stay_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 stay = 2;</code>
       */
      public Builder clearStay() {
        
        stay_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder value for x, default positive zero.
       */
      private double x_ ;
      /**
       * <code>optional double x = 3;</code>
       */
      public double getX() {
        return x_;
      }
      /**
       * <code>optional double x = 3;</code>
       */
      public Builder setX(double value) {
        
        // Any double is stored, including NaN and infinities. Only a value equal to zero is
        // skipped when serialising.
        x_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional double x = 3;</code>
       */
      public Builder clearX() {
        
        // Resets x to positive zero.
        x_ = 0D;
        onChanged();
        return this;
      }

      /**
       * Builder value for y, default positive zero.
       */
      private double y_ ;
      /**
       * <code>optional double y = 4;</code>
       */
      public double getY() {
        return y_;
      }
      /**
       * <code>optional double y = 4;</code>
       */
      public Builder setY(double value) {
        
        // Stores y as given; zero values are omitted on the wire.
        y_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional double y = 4;</code>
       */
      public Builder clearY() {
        
        y_ = 0D;
        onChanged();
        return this;
      }

      /**
       * Builder value for h, default positive zero.
       */
      private double h_ ;
      /**
       * <code>optional double h = 5;</code>
       */
      public double getH() {
        return h_;
      }
      /**
       * <code>optional double h = 5;</code>
       */
      public Builder setH(double value) {
        
        // Stores h as given; zero values are omitted on the wire.
        h_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional double h = 5;</code>
       */
      public Builder clearH() {
        
        h_ = 0D;
        onChanged();
        return this;
      }

      /**
       * Builder value for no, default 0.
       */
      private int no_ ;
      /**
       * <code>optional int32 no = 6;</code>
       */
      public int getNo() {
        return no_;
      }
      /**
       * <code>optional int32 no = 6;</code>
       */
      public Builder setNo(int value) {
        
        // Stores no; negatives are valid but cost ten varint bytes.
        no_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 no = 6;</code>
       */
      public Builder clearNo() {
        
        no_ = 0;
        onChanged();
        return this;
      }

      /**
       * Builder holder for pos in String-or-ByteString form.
       */
      private Object pos_ = "";
      /**
       * <code>optional string pos = 7;</code>
       */
      public String getPos() {
        // Decodes held bytes once and caches the String.
        Object ref = pos_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          pos_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string pos = 7;</code>
       */
      public ByteString
          getPosBytes() {
        // Encodes pos and keeps the bytes.
        Object ref = pos_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          pos_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string pos = 7;</code>
       */
      public Builder setPos(
          String value) {
        // Refuses null so the field always holds a String or ByteString.
        if (value == null) {
    throw new NullPointerException();
  }
  
        pos_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string pos = 7;</code>
       */
      public Builder clearPos() {
        
        // Restores the empty-string default from the default instance.
        pos_ = getDefaultInstance().getPos();
        onChanged();
        return this;
      }
      /**
       * <code>optional string pos = 7;</code>
       */
      public Builder setPosBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Throws IllegalArgumentException unless the bytes are valid UTF-8.
  checkByteStringIsUtf8(value);
        
        pos_ = value;
        onChanged();
        return this;
      }
      /**
       * Ignores the argument; this builder never holds unknown fields.
       */
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

      /**
       * Drops unknown fields that arrive through the reflective merge.
       */
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }


      // @@protoc_insertion_point(builder_scope:TrailElement)
    }

    // @@protoc_insertion_point(class_scope:TrailElement)
    private static final TrailElement DEFAULT_INSTANCE;
    static {
      // All-defaults instance created once when the class initializes.
      DEFAULT_INSTANCE = new TrailElement();
    }

    public static TrailElement getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Shared parser, also used for each posList element inside StatusMessage.
     */
    private static final Parser<TrailElement>
        PARSER = new AbstractParser<TrailElement>() {
      public TrailElement parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        try {
          // All decoding happens in the parsing constructor.
          return new TrailElement(input, extensionRegistry);
        } catch (RuntimeException e) {
          // Rethrows the wrapped checked exception directly.
          if (e.getCause() instanceof InvalidProtocolBufferException) {
            throw (InvalidProtocolBufferException) e.getCause();
          }
          throw e;
        }
      }
    };

    /**
     * Exposed for StatusMessage's parsing of tag-418 records.
     */
    public static Parser<TrailElement> parser() {
      return PARSER;
    }

    /**
     * Instance-level access to the shared parser.
     */
    @Override
    public Parser<TrailElement> getParserForType() {
      return PARSER;
    }

    /**
     * Returns the shared default instance.
     */
    public TrailElement getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view shared by StatusMessage and its Builder. Besides the scalar and text fields,
   * each of the three repeated fields has list, indexed, count and OrBuilder accessors, so a
   * reader never has to know whether elements are finished messages or live builders.
   */
  public interface StatusMessageOrBuilder extends
      // @@protoc_insertion_point(interface_extends:StatusMessage)
      MessageOrBuilder {

    /**
     * <code>optional int32 debugNo = 102;</code>
     */
    int getDebugNo();

    /**
     * <code>optional int32 mon_flag = 1;</code>
     */
    int getMonFlag();

    /**
     * <code>optional int32 run_flag = 2;</code>
     */
    int getRunFlag();

    /**
     * <code>optional int64 useTime = 3;</code>
     */
    long getUseTime();

    /**
     * <code>optional int64 appTime = 4;</code>
     */
    long getAppTime();

    /**
     * <code>optional int64 appTime2 = 105;</code>
     */
    long getAppTime2();

    /**
     * <code>optional int64 urlTime2 = 106;</code>
     */
    long getUrlTime2();

    /**
     * <code>optional int64 val1 = 107;</code>
     */
    long getVal1();

    /**
     * <code>optional int64 val2 = 108;</code>
     */
    long getVal2();

    /**
     * <code>optional int64 val3 = 109;</code>
     */
    long getVal3();

    /**
     * <code>optional int64 val4 = 110;</code>
     */
    long getVal4();

    /**
     * <code>optional int32 ver = 111;</code>
     */
    int getVer();

    /**
     * <code>optional int64 reportTime = 100;</code>
     */
    long getReportTime();

    /**
     * <code>optional string debugPos = 101;</code>
     */
    String getDebugPos();
    /**
     * <code>optional string debugPos = 101;</code>
     */
    ByteString
        getDebugPosBytes();

    /**
     * <code>optional int64 lockEndTime = 5;</code>
     */
    long getLockEndTime();

    /**
     * <code>optional int64 ringEndTime = 6;</code>
     */
    long getRingEndTime();

    /**
     * <code>optional string lockMessage = 7;</code>
     */
    String getLockMessage();
    /**
     * <code>optional string lockMessage = 7;</code>
     */
    ByteString
        getLockMessageBytes();

    /**
     * <code>optional string ringMessage = 8;</code>
     */
    String getRingMessage();
    /**
     * <code>optional string ringMessage = 8;</code>
     */
    ByteString
        getRingMessageBytes();

    /**
     * <code>optional string lastAppPackage = 9;</code>
     */
    String getLastAppPackage();
    /**
     * <code>optional string lastAppPackage = 9;</code>
     */
    ByteString
        getLastAppPackageBytes();

    /**
     * <code>repeated .AppElement appList = 50;</code>
     */
    List<AppElement> 
        getAppListList();
    /**
     * <code>repeated .AppElement appList = 50;</code>
     */
    AppElement getAppList(int index);
    /**
     * <code>repeated .AppElement appList = 50;</code>
     */
    int getAppListCount();
    /**
     * <code>repeated .AppElement appList = 50;</code>
     */
    List<? extends AppElementOrBuilder> 
        getAppListOrBuilderList();
    /**
     * <code>repeated .AppElement appList = 50;</code>
     */
    AppElementOrBuilder getAppListOrBuilder(
        int index);

    /**
     * <code>repeated .UrlElement urlList = 51;</code>
     */
    List<UrlElement> 
        getUrlListList();
    /**
     * <code>repeated .UrlElement urlList = 51;</code>
     */
    UrlElement getUrlList(int index);
    /**
     * <code>repeated .UrlElement urlList = 51;</code>
     */
    int getUrlListCount();
    /**
     * <code>repeated .UrlElement urlList = 51;</code>
     */
    List<? extends UrlElementOrBuilder> 
        getUrlListOrBuilderList();
    /**
     * <code>repeated .UrlElement urlList = 51;</code>
     */
    UrlElementOrBuilder getUrlListOrBuilder(
        int index);

    /**
     * <code>repeated .TrailElement posList = 52;</code>
     */
    List<TrailElement> 
        getPosListList();
    /**
     * <code>repeated .TrailElement posList = 52;</code>
     */
    TrailElement getPosList(int index);
    /**
     * <code>repeated .TrailElement posList = 52;</code>
     */
    int getPosListCount();
    /**
     * <code>repeated .TrailElement posList = 52;</code>
     */
    List<? extends TrailElementOrBuilder> 
        getPosListOrBuilderList();
    /**
     * <code>repeated .TrailElement posList = 52;</code>
     */
    TrailElementOrBuilder getPosListOrBuilder(
        int index);
  }
  /**
   * Protobuf type {@code StatusMessage}
   */
  public  static final class StatusMessage extends
      GeneratedMessage implements
      // @@protoc_insertion_point(message_implements:StatusMessage)
      StatusMessageOrBuilder {
    // Use StatusMessage.newBuilder() to construct.
    private StatusMessage(GeneratedMessage.Builder<?> builder) {
      // Used only by buildPartial, which assigns every field right afterwards.
      super(builder);
    }
    /**
     * Sets scalar defaults. Each list starts as the shared immutable empty list, which the parsing
     * constructor or builder replaces with a private ArrayList before any element is added.
     */
    private StatusMessage() {
      debugNo_ = 0;
      monFlag_ = 0;
      runFlag_ = 0;
      useTime_ = 0L;
      appTime_ = 0L;
      appTime2_ = 0L;
      urlTime2_ = 0L;
      val1_ = 0L;
      val2_ = 0L;
      val3_ = 0L;
      val4_ = 0L;
      ver_ = 0;
      reportTime_ = 0L;
      debugPos_ = "";
      lockEndTime_ = 0L;
      ringEndTime_ = 0L;
      lockMessage_ = "";
      ringMessage_ = "";
      lastAppPackage_ = "";
      appList_ = Collections.emptyList();
      urlList_ = Collections.emptyList();
      posList_ = Collections.emptyList();
    }

    /**
     * Always empty; unknown tags are skipped during parsing, including inside nested elements.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Reads tags until end of input, storing scalars so that the last occurrence wins. Each list
     * record is appended in the order read, so repeated entries accumulate rather than overwrite.
     * Nested elements are decoded by their own types' parsers.
     */
    private StatusMessage(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) {
      this();
      // Local flag set for this parse only: a bit is set once the matching list has been replaced
      // by a private ArrayList, so later records append instead of allocating again.
      int mutable_bitField0_ = 0;
      boolean done = false;
      try {
        while (!done) {
          // A tag of 0 means end of input and stops the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // skipField discards an unknown field, and its false result on an end-group tag ends
            // the message.
            default: {
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is 1<<3|0, the varint mon_flag field.
            case 8: {

              monFlag_ = input.readInt32();
              break;
            }
            // Tag 16 is 2<<3|0, the varint run_flag field.
            case 16: {

              runFlag_ = input.readInt32();
              break;
            }
            // Tag 24 is 3<<3|0, useTime.
            case 24: {

              useTime_ = input.readInt64();
              break;
            }
            // Tag 32 is 4<<3|0, appTime.
            case 32: {

              appTime_ = input.readInt64();
              break;
            }
            // Tag 40 is 5<<3|0, lockEndTime.
            case 40: {

              lockEndTime_ = input.readInt64();
              break;
            }
            // Tag 48 is 6<<3|0, ringEndTime.
            case 48: {

              ringEndTime_ = input.readInt64();
              break;
            }
            // Tag 58 is 7<<3|2, the length-delimited lockMessage field; invalid UTF-8 fails the
            // parse.
            case 58: {
              String s = input.readStringRequireUtf8();

              lockMessage_ = s;
              break;
            }
            // Tag 66 is 8<<3|2, ringMessage.
            case 66: {
              String s = input.readStringRequireUtf8();

              ringMessage_ = s;
              break;
            }
            // Tag 74 is 9<<3|2, lastAppPackage. It is the highest single-byte tag used here, since
            // a field number above 15 needs a two-byte tag.
            case 74: {
              String s = input.readStringRequireUtf8();

              lastAppPackage_ = s;
              break;
            }
            // Tag 402 is 50<<3|2, one embedded AppElement. The first such record swaps the shared
            // empty list for a new ArrayList and sets the flag, so for example three records
            // produce a three-element list in input order.
            case 402: {
              if (!((mutable_bitField0_ & 0x00080000) == 0x00080000)) {
                appList_ = new ArrayList<AppElement>();
                mutable_bitField0_ |= 0x00080000;
              }
              // readMessage reads a length prefix and decodes exactly that many bytes with
              // AppElement's parser, so a malformed element fails the whole parse.
              appList_.add(
                  input.readMessage(AppElement.parser(), extensionRegistry));
              break;
            }
            // Tag 410 is 51<<3|2, one embedded UrlElement, handled like appList with its own flag
            // bit.
            case 410: {
              if (!((mutable_bitField0_ & 0x00100000) == 0x00100000)) {
                urlList_ = new ArrayList<UrlElement>();
                mutable_bitField0_ |= 0x00100000;
              }
              urlList_.add(
                  input.readMessage(UrlElement.parser(), extensionRegistry));
              break;
            }
            // Tag 418 is 52<<3|2, one embedded TrailElement, appended to posList.
            case 418: {
              if (!((mutable_bitField0_ & 0x00200000) == 0x00200000)) {
                posList_ = new ArrayList<TrailElement>();
                mutable_bitField0_ |= 0x00200000;
              }
              posList_.add(
                  input.readMessage(TrailElement.parser(), extensionRegistry));
              break;
            }
            // Tag 800 is 100<<3|0, the varint reportTime; its tag takes two bytes on the wire.
            case 800: {

              reportTime_ = input.readInt64();
              break;
            }
            // Tag 810 is 101<<3|2, the length-delimited debugPos field.
            case 810: {
              String s = input.readStringRequireUtf8();

              debugPos_ = s;
              break;
            }
            // Tag 816 is 102<<3|0, debugNo.
            case 816: {

              debugNo_ = input.readInt32();
              break;
            }
            // Tag 840 is 105<<3|0, appTime2.
            case 840: {

              appTime2_ = input.readInt64();
              break;
            }
            // Tag 848 is 106<<3|0, urlTime2.
            case 848: {

              urlTime2_ = input.readInt64();
              break;
            }
            // Tag 856 is 107<<3|0, val1.
            case 856: {

              val1_ = input.readInt64();
              break;
            }
            // Tag 864 is 108<<3|0, val2.
            case 864: {

              val2_ = input.readInt64();
              break;
            }
            // Tag 872 is 109<<3|0, val3.
            case 872: {

              val3_ = input.readInt64();
              break;
            }
            // Tag 880 is 110<<3|0, val4.
            case 880: {

              val4_ = input.readInt64();
              break;
            }
            // Tag 888 is 111<<3|0, the int32 ver field.
            case 888: {

              ver_ = input.readInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Wrapped for the constructor and unwrapped by PARSER. The attached partial message
        // already has its lists sealed by the finally block below.
        throw new RuntimeException(e.setUnfinishedMessage(this));
      } catch (IOException e) {
        // Other I/O failures are turned into the protobuf exception with the original message.
        throw new RuntimeException(new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this));
      } finally {
        // Runs even on failure, so every list that was filled becomes read-only before the object
        // escapes. Lists that received no records keep the shared empty list.
        if (((mutable_bitField0_ & 0x00080000) == 0x00080000)) {
          appList_ = Collections.unmodifiableList(appList_);
        }
        if (((mutable_bitField0_ & 0x00100000) == 0x00100000)) {
          urlList_ = Collections.unmodifiableList(urlList_);
        }
        if (((mutable_bitField0_ & 0x00200000) == 0x00200000)) {
          posList_ = Collections.unmodifiableList(posList_);
        }
        // Final step on every exit path.
        makeExtensionsImmutable();
      }
    }
    /**
     * Reads the descriptor built by the outer static block.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return xlbmessage.internal_static_StatusMessage_descriptor;
    }

    /**
     * Binds reflective accessors for StatusMessage and its Builder on first use.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return xlbmessage.internal_static_StatusMessage_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              StatusMessage.class, Builder.class);
    }

    private int bitField0_;
    /**
     * Field numbers here do not follow declaration order: debugNo is declared first but has number
     * 102, so writeTo emits it late.
     */
    public static final int DEBUGNO_FIELD_NUMBER = 102;
    /**
     * Zero is the default and is not written.
     */
    private int debugNo_;
    /**
     * <code>optional int32 debugNo = 102;</code>
     */
    public int getDebugNo() {
      return debugNo_;
    }

    public static final int MON_FLAG_FIELD_NUMBER = 1;
    /**
     * Backs the mon_flag field; the accessor name drops the underscore.
     */
    private int monFlag_;
    /**
     * <code>optional int32 mon_flag = 1;</code>
     */
    public int getMonFlag() {
      return monFlag_;
    }

    public static final int RUN_FLAG_FIELD_NUMBER = 2;
    /**
     * Backs run_flag; 0 is omitted when writing.
     */
    private int runFlag_;
    /**
     * <code>optional int32 run_flag = 2;</code>
     */
    public int getRunFlag() {
      return runFlag_;
    }

    public static final int USETIME_FIELD_NUMBER = 3;
    /**
     * int64 field 3; 0 is omitted.
     */
    private long useTime_;
    /**
     * <code>optional int64 useTime = 3;</code>
     */
    public long getUseTime() {
      return useTime_;
    }

    public static final int APPTIME_FIELD_NUMBER = 4;
    /**
     * int64 field 4; 0 is omitted.
     */
    private long appTime_;
    /**
     * <code>optional int64 appTime = 4;</code>
     */
    public long getAppTime() {
      return appTime_;
    }

    public static final int APPTIME2_FIELD_NUMBER = 105;
    /**
     * int64 field 105; its tag needs two bytes.
     */
    private long appTime2_;
    /**
     * <code>optional int64 appTime2 = 105;</code>
     */
    public long getAppTime2() {
      return appTime2_;
    }

    public static final int URLTIME2_FIELD_NUMBER = 106;
    /**
     * int64 field 106; 0 is omitted.
     */
    private long urlTime2_;
    /**
     * <code>optional int64 urlTime2 = 106;</code>
     */
    public long getUrlTime2() {
      return urlTime2_;
    }

    public static final int VAL1_FIELD_NUMBER = 107;
    /**
     * int64 field 107; 0 is omitted.
     */
    private long val1_;
    /**
     * <code>optional int64 val1 = 107;</code>
     */
    public long getVal1() {
      return val1_;
    }

    public static final int VAL2_FIELD_NUMBER = 108;
    /**
     * int64 field 108; 0 is omitted.
     */
    private long val2_;
    /**
     * <code>optional int64 val2 = 108;</code>
     */
    public long getVal2() {
      return val2_;
    }

    public static final int VAL3_FIELD_NUMBER = 109;
    /**
     * int64 field 109; 0 is omitted.
     */
    private long val3_;
    /**
     * <code>optional int64 val3 = 109;</code>
     */
    public long getVal3() {
      return val3_;
    }

    public static final int VAL4_FIELD_NUMBER = 110;
    /**
     * int64 field 110; 0 is omitted.
     */
    private long val4_;
    /**
     * <code>optional int64 val4 = 110;</code>
     */
    public long getVal4() {
      return val4_;
    }

    public static final int VER_FIELD_NUMBER = 111;
    /**
     * int32 field 111; a negative value is written as a ten-byte varint.
     */
    private int ver_;
    /**
     * <code>optional int32 ver = 111;</code>
     */
    public int getVer() {
      return ver_;
    }

    public static final int REPORTTIME_FIELD_NUMBER = 100;
    /**
     * int64 field 100; writing value 1 costs 3 bytes: a 2-byte tag plus a 1-byte varint.
     */
    private long reportTime_;
    /**
     * <code>optional int64 reportTime = 100;</code>
     */
    public long getReportTime() {
      return reportTime_;
    }

    public static final int DEBUGPOS_FIELD_NUMBER = 101;
    /**
     * Holds debugPos as a String or as UTF-8 bytes; volatile so conversions are visible across
     * threads.
     */
    private volatile Object debugPos_;
    /**
     * <code>optional string debugPos = 101;</code>
     */
    public String getDebugPos() {
      // Reads the field once so the check and cast agree.
      Object ref = debugPos_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        debugPos_ = s;
        return s;
      }
    }
    /**
     * <code>optional string debugPos = 101;</code>
     */
    public ByteString
        getDebugPosBytes() {
      // Encodes and caches the bytes used by writeTo and getSerializedSize.
      Object ref = debugPos_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        debugPos_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int LOCKENDTIME_FIELD_NUMBER = 5;
    /**
     * int64 field 5; 0 is omitted.
     */
    private long lockEndTime_;
    /**
     * <code>optional int64 lockEndTime = 5;</code>
     */
    public long getLockEndTime() {
      return lockEndTime_;
    }

    public static final int RINGENDTIME_FIELD_NUMBER = 6;
    /**
     * int64 field 6; 0 is omitted.
     */
    private long ringEndTime_;
    /**
     * <code>optional int64 ringEndTime = 6;</code>
     */
    public long getRingEndTime() {
      return ringEndTime_;
    }

    public static final int LOCKMESSAGE_FIELD_NUMBER = 7;
    /**
     * Dual-form holder for lockMessage, field 7.
     */
    private volatile Object lockMessage_;
    /**
     * <code>optional string lockMessage = 7;</code>
     */
    public String getLockMessage() {
      // Decodes held bytes once and caches the String.
      Object ref = lockMessage_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        lockMessage_ = s;
        return s;
      }
    }
    /**
     * <code>optional string lockMessage = 7;</code>
     */
    public ByteString
        getLockMessageBytes() {
      // Caches the UTF-8 bytes for serialisation.
      Object ref = lockMessage_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        lockMessage_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int RINGMESSAGE_FIELD_NUMBER = 8;
    /**
     * Dual-form holder for ringMessage, field 8.
     */
    private volatile Object ringMessage_;
    /**
     * <code>optional string ringMessage = 8;</code>
     */
    public String getRingMessage() {
      // Returns the String, decoding once if needed.
      Object ref = ringMessage_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        ringMessage_ = s;
        return s;
      }
    }
    /**
     * <code>optional string ringMessage = 8;</code>
     */
    public ByteString
        getRingMessageBytes() {
      // Caches ringMessage's encoded bytes.
      Object ref = ringMessage_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        ringMessage_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int LASTAPPPACKAGE_FIELD_NUMBER = 9;
    /**
     * Dual-form holder for lastAppPackage, field 9.
     */
    private volatile Object lastAppPackage_;
    /**
     * <code>optional string lastAppPackage = 9;</code>
     */
    public String getLastAppPackage() {
      // Returns the String form, caching it after the first decode.
      Object ref = lastAppPackage_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        lastAppPackage_ = s;
        return s;
      }
    }
    /**
     * <code>optional string lastAppPackage = 9;</code>
     */
    public ByteString
        getLastAppPackageBytes() {
      // Caches the encoded bytes of lastAppPackage.
      Object ref = lastAppPackage_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        lastAppPackage_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int APPLIST_FIELD_NUMBER = 50;
    /**
     * Either the shared empty list or a list sealed read-only by parsing or buildPartial. The
     * getters hand it out directly, so callers cannot alter the message through it.
     */
    private List<AppElement> appList_;
    /**
     * <code>repeated .AppElement appList = 50;</code>
     */
    public List<AppElement> getAppListList() {
      // Returns the stored list itself, without copying it.
      return appList_;
    }
    /**
     * <code>repeated .AppElement appList = 50;</code>
     */
    public List<? extends AppElementOrBuilder> 
        getAppListOrBuilderList() {
      // Each AppElement is its own OrBuilder, so the same list serves both views.
      return appList_;
    }
    /**
     * <code>repeated .AppElement appList = 50;</code>
     */
    public int getAppListCount() {
      // 0 for a message with no app records.
      return appList_.size();
    }
    /**
     * <code>repeated .AppElement appList = 50;</code>
     */
    public AppElement getAppList(int index) {
      // Throws IndexOutOfBoundsException for an index outside 0 to count-1.
      return appList_.get(index);
    }
    /**
     * <code>repeated .AppElement appList = 50;</code>
     */
    public AppElementOrBuilder getAppListOrBuilder(
        int index) {
      // Returns the element itself, since a finished message implements its OrBuilder interface.
      return appList_.get(index);
    }

    public static final int URLLIST_FIELD_NUMBER = 51;
    /**
     * Same ownership rules as appList_, for UrlElement records.
     */
    private List<UrlElement> urlList_;
    /**
     * <code>repeated .UrlElement urlList = 51;</code>
     */
    public List<UrlElement> getUrlListList() {
      // Returns the stored list directly.
      return urlList_;
    }
    /**
     * <code>repeated .UrlElement urlList = 51;</code>
     */
    public List<? extends UrlElementOrBuilder> 
        getUrlListOrBuilderList() {
      return urlList_;
    }
    /**
     * <code>repeated .UrlElement urlList = 51;</code>
     */
    public int getUrlListCount() {
      // Number of url records parsed or built.
      return urlList_.size();
    }
    /**
     * <code>repeated .UrlElement urlList = 51;</code>
     */
    public UrlElement getUrlList(int index) {
      // Indexed access; an index out of range throws IndexOutOfBoundsException.
      return urlList_.get(index);
    }
    /**
     * <code>repeated .UrlElement urlList = 51;</code>
     */
    public UrlElementOrBuilder getUrlListOrBuilder(
        int index) {
      return urlList_.get(index);
    }

    public static final int POSLIST_FIELD_NUMBER = 52;
    /**
     * Same ownership rules as appList_, for TrailElement records.
     */
    private List<TrailElement> posList_;
    /**
     * <code>repeated .TrailElement posList = 52;</code>
     */
    public List<TrailElement> getPosListList() {
      // Returns the stored list directly.
      return posList_;
    }
    /**
     * <code>repeated .TrailElement posList = 52;</code>
     */
    public List<? extends TrailElementOrBuilder> 
        getPosListOrBuilderList() {
      return posList_;
    }
    /**
     * <code>repeated .TrailElement posList = 52;</code>
     */
    public int getPosListCount() {
      // Number of position records.
      return posList_.size();
    }
    /**
     * <code>repeated .TrailElement posList = 52;</code>
     */
    public TrailElement getPosList(int index) {
      // Indexed access; an index out of range throws IndexOutOfBoundsException.
      return posList_.get(index);
    }
    /**
     * <code>repeated .TrailElement posList = 52;</code>
     */
    public TrailElementOrBuilder getPosListOrBuilder(
        int index) {
      return posList_.get(index);
    }

    /**
     * Caches the initialization check; only 1 is ever stored.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Always true. No field, nested ones included, is required.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields in ascending number order: 1 to 9, then every list element, then 100 to 111.
     * This differs from declaration order. Default scalars and empty strings are skipped, while
     * empty lists simply write nothing.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (monFlag_ != 0) {
        output.writeInt32(1, monFlag_);
      }
      if (runFlag_ != 0) {
        output.writeInt32(2, runFlag_);
      }
      if (useTime_ != 0L) {
        output.writeInt64(3, useTime_);
      }
      if (appTime_ != 0L) {
        output.writeInt64(4, appTime_);
      }
      if (lockEndTime_ != 0L) {
        output.writeInt64(5, lockEndTime_);
      }
      if (ringEndTime_ != 0L) {
        output.writeInt64(6, ringEndTime_);
      }
      if (!getLockMessageBytes().isEmpty()) {
        GeneratedMessage.writeString(output, 7, lockMessage_);
      }
      if (!getRingMessageBytes().isEmpty()) {
        GeneratedMessage.writeString(output, 8, ringMessage_);
      }
      if (!getLastAppPackageBytes().isEmpty()) {
        GeneratedMessage.writeString(output, 9, lastAppPackage_);
      }
      // Each element becomes its own tag-50 record, in list order. The parser appends records in
      // the order read, so element order survives a round trip.
      for (int i = 0; i < appList_.size(); i++) {
        output.writeMessage(50, appList_.get(i));
      }
      for (int i = 0; i < urlList_.size(); i++) {
        output.writeMessage(51, urlList_.get(i));
      }
      for (int i = 0; i < posList_.size(); i++) {
        output.writeMessage(52, posList_.get(i));
      }
      // From field 100 onward, each tag takes two bytes.
      if (reportTime_ != 0L) {
        output.writeInt64(100, reportTime_);
      }
      if (!getDebugPosBytes().isEmpty()) {
        GeneratedMessage.writeString(output, 101, debugPos_);
      }
      if (debugNo_ != 0) {
        output.writeInt32(102, debugNo_);
      }
      if (appTime2_ != 0L) {
        output.writeInt64(105, appTime2_);
      }
      if (urlTime2_ != 0L) {
        output.writeInt64(106, urlTime2_);
      }
      if (val1_ != 0L) {
        output.writeInt64(107, val1_);
      }
      if (val2_ != 0L) {
        output.writeInt64(108, val2_);
      }
      if (val3_ != 0L) {
        output.writeInt64(109, val3_);
      }
      if (val4_ != 0L) {
        output.writeInt64(110, val4_);
      }
      if (ver_ != 0) {
        output.writeInt32(111, ver_);
      }
    }

    /**
     * Memoised size under the same conditions as writeTo. Each element's own memoised size feeds
     * computeMessageSize. For example, an AppElement of size 6 under field 50 costs a 2-byte tag,
     * a 1-byte length and 6 bytes, or 9 in total.
     */
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (monFlag_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(1, monFlag_);
      }
      if (runFlag_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(2, runFlag_);
      }
      if (useTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(3, useTime_);
      }
      if (appTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(4, appTime_);
      }
      if (lockEndTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(5, lockEndTime_);
      }
      if (ringEndTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(6, ringEndTime_);
      }
      if (!getLockMessageBytes().isEmpty()) {
        size += GeneratedMessage.computeStringSize(7, lockMessage_);
      }
      if (!getRingMessageBytes().isEmpty()) {
        size += GeneratedMessage.computeStringSize(8, ringMessage_);
      }
      if (!getLastAppPackageBytes().isEmpty()) {
        size += GeneratedMessage.computeStringSize(9, lastAppPackage_);
      }
      // computeMessageSize asks each element for its size, which also caches that size inside the
      // element for the later write.
      for (int i = 0; i < appList_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(50, appList_.get(i));
      }
      for (int i = 0; i < urlList_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(51, urlList_.get(i));
      }
      for (int i = 0; i < posList_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(52, posList_.get(i));
      }
      // A 2-byte tag plus the varint value; for example, reportTime 1 costs 3 bytes.
      if (reportTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(100, reportTime_);
      }
      if (!getDebugPosBytes().isEmpty()) {
        size += GeneratedMessage.computeStringSize(101, debugPos_);
      }
      if (debugNo_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(102, debugNo_);
      }
      if (appTime2_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(105, appTime2_);
      }
      if (urlTime2_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(106, urlTime2_);
      }
      if (val1_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(107, val1_);
      }
      if (val2_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(108, val2_);
      }
      if (val3_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(109, val3_);
      }
      if (val4_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(110, val4_);
      }
      if (ver_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(111, ver_);
      }
      // Safe to cache because the message's field values never change after construction.
      memoizedSize = size;
      return size;
    }

    /**
     * Fixed serialization version identifier.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Delegates to PARSER. A malformed top-level or nested record raises
     * InvalidProtocolBufferException.
     */
    public static StatusMessage parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static StatusMessage parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Parses a whole array as one StatusMessage, nested lists included.
     */
    public static StatusMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static StatusMessage parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one message.
     */
    public static StatusMessage parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static StatusMessage parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads one length-prefixed StatusMessage; returns null at a clean end of stream.
     */
    public static StatusMessage parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static StatusMessage parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Parses from the coded stream's current position.
     */
    public static StatusMessage parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static StatusMessage parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Empty builder, unrelated to this instance.
     */
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * The default instance becomes a plain new Builder without any merge.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's non-default scalars and all of its list elements.
     */
    public static Builder newBuilder(StatusMessage prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * Only non-default instances go through mergeFrom, which copies their lists by reference.
     */
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Builder linked to a parent so its changes mark the parent dirty.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code StatusMessage}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:StatusMessage)
        StatusMessageOrBuilder {
      /**
       * Same static descriptor as the message class.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return xlbmessage.internal_static_StatusMessage_descriptor;
      }

      /**
       * Reflective accessor table shared with the message class.
       */
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return xlbmessage.internal_static_StatusMessage_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                StatusMessage.class, Builder.class);
      }

      // Construct using com.quaderel.message.xlbmessage.StatusMessage.newBuilder()
      private Builder() {
        // Either does nothing or eagerly creates the three list field builders, depending on the
        // inherited flag.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        // Records the parent so nested builders can notify it.
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the inherited alwaysUseFieldBuilders flag is set, the three RepeatedFieldBuilders are
       * created at once. Each creation moves its list into the builder and leaves the plain list
       * field null.
       */
      private void maybeForceBuilderInitialization() {
        if (StatusMessage.alwaysUseFieldBuilders) {
          getAppListFieldBuilder();
          getUrlListFieldBuilder();
          getPosListFieldBuilder();
        }
      }
      /**
       * Resets every scalar to its constructor default. Each list either returns to the shared
       * empty list with its ownership bit cleared, or, if a field builder exists, is cleared
       * inside that builder, which stays in use.
       */
      public Builder clear() {
        super.clear();
        debugNo_ = 0;

        monFlag_ = 0;

        runFlag_ = 0;

        useTime_ = 0L;

        appTime_ = 0L;

        appTime2_ = 0L;

        urlTime2_ = 0L;

        val1_ = 0L;

        val2_ = 0L;

        val3_ = 0L;

        val4_ = 0L;

        ver_ = 0;

        reportTime_ = 0L;

        debugPos_ = "";

        lockEndTime_ = 0L;

        ringEndTime_ = 0L;

        lockMessage_ = "";

        ringMessage_ = "";

        lastAppPackage_ = "";

        // Without a field builder, the list goes back to the immutable empty list. The cleared bit
        // means the next add copies into a new ArrayList first.
        if (appListBuilder_ == null) {
          appList_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00080000);
        } else {
          appListBuilder_.clear();
        }
        if (urlListBuilder_ == null) {
          urlList_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00100000);
        } else {
          urlListBuilder_.clear();
        }
        if (posListBuilder_ == null) {
          posList_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00200000);
        } else {
          posListBuilder_.clear();
        }
        return this;
      }

      /**
       * Same descriptor as the message.
       */
      public Descriptors.Descriptor
          getDescriptorForType() {
        return xlbmessage.internal_static_StatusMessage_descriptor;
      }

      /**
       * Shared default instance, used by the clear methods for text fields.
       */
      public StatusMessage getDefaultInstanceForType() {
        return StatusMessage.getDefaultInstance();
      }

      /**
       * isInitialized is always true, so this behaves like buildPartial.
       */
      public StatusMessage build() {
        StatusMessage result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies scalars and hands each list to the new message. An owned ArrayList is first sealed
       * read-only and its ownership bit cleared, so message and builder share it. Any later
       * builder edit calls ensureXIsMutable, which copies first, so the built message never sees
       * those edits.
       */
      public StatusMessage buildPartial() {
        StatusMessage result = new StatusMessage(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        result.debugNo_ = debugNo_;
        result.monFlag_ = monFlag_;
        result.runFlag_ = runFlag_;
        result.useTime_ = useTime_;
        result.appTime_ = appTime_;
        result.appTime2_ = appTime2_;
        result.urlTime2_ = urlTime2_;
        result.val1_ = val1_;
        result.val2_ = val2_;
        result.val3_ = val3_;
        result.val4_ = val4_;
        result.ver_ = ver_;
        result.reportTime_ = reportTime_;
        result.debugPos_ = debugPos_;
        result.lockEndTime_ = lockEndTime_;
        result.ringEndTime_ = ringEndTime_;
        result.lockMessage_ = lockMessage_;
        result.ringMessage_ = ringMessage_;
        result.lastAppPackage_ = lastAppPackage_;
        // For example, a builder with two apps in an owned list builds a message sharing that
        // list. A following addAppList copies both into a new ArrayList and appends, leaving the
        // message with two.
        if (appListBuilder_ == null) {
          if (((bitField0_ & 0x00080000) == 0x00080000)) {
            appList_ = Collections.unmodifiableList(appList_);
            bitField0_ = (bitField0_ & ~0x00080000);
          }
          result.appList_ = appList_;
        } else {
          // With a field builder, the list is produced by RepeatedFieldBuilder.build from the
          // current element messages or builders.
          result.appList_ = appListBuilder_.build();
        }
        if (urlListBuilder_ == null) {
          if (((bitField0_ & 0x00100000) == 0x00100000)) {
            urlList_ = Collections.unmodifiableList(urlList_);
            bitField0_ = (bitField0_ & ~0x00100000);
          }
          result.urlList_ = urlList_;
        } else {
          result.urlList_ = urlListBuilder_.build();
        }
        if (posListBuilder_ == null) {
          if (((bitField0_ & 0x00200000) == 0x00200000)) {
            posList_ = Collections.unmodifiableList(posList_);
            bitField0_ = (bitField0_ & ~0x00200000);
          }
          result.posList_ = posList_;
        } else {
          result.posList_ = posListBuilder_.build();
        }
        result.bitField0_ = to_bitField0_;
        // Lets the base class record that this state has been built.
        onBuilt();
        return result;
      }

      /**
       * Typed fast path; any other message type falls back to the reflective merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof StatusMessage) {
          return mergeFrom((StatusMessage)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Non-default scalars and non-empty strings from other overwrite this builder, while lists
       * are appended rather than replaced. For example, two apps here plus three in other gives
       * five, in that order. Merging the default instance returns immediately.
       */
      public Builder mergeFrom(StatusMessage other) {
        if (other == StatusMessage.getDefaultInstance()) return this;
        if (other.getDebugNo() != 0) {
          setDebugNo(other.getDebugNo());
        }
        if (other.getMonFlag() != 0) {
          setMonFlag(other.getMonFlag());
        }
        if (other.getRunFlag() != 0) {
          setRunFlag(other.getRunFlag());
        }
        if (other.getUseTime() != 0L) {
          setUseTime(other.getUseTime());
        }
        if (other.getAppTime() != 0L) {
          setAppTime(other.getAppTime());
        }
        if (other.getAppTime2() != 0L) {
          setAppTime2(other.getAppTime2());
        }
        if (other.getUrlTime2() != 0L) {
          setUrlTime2(other.getUrlTime2());
        }
        if (other.getVal1() != 0L) {
          setVal1(other.getVal1());
        }
        if (other.getVal2() != 0L) {
          setVal2(other.getVal2());
        }
        if (other.getVal3() != 0L) {
          setVal3(other.getVal3());
        }
        if (other.getVal4() != 0L) {
          setVal4(other.getVal4());
        }
        if (other.getVer() != 0) {
          setVer(other.getVer());
        }
        if (other.getReportTime() != 0L) {
          setReportTime(other.getReportTime());
        }
        // Shares other's debugPos object in whatever form getDebugPos left it.
        if (!other.getDebugPos().isEmpty()) {
          debugPos_ = other.debugPos_;
          onChanged();
        }
        if (other.getLockEndTime() != 0L) {
          setLockEndTime(other.getLockEndTime());
        }
        if (other.getRingEndTime() != 0L) {
          setRingEndTime(other.getRingEndTime());
        }
        if (!other.getLockMessage().isEmpty()) {
          lockMessage_ = other.lockMessage_;
          onChanged();
        }
        if (!other.getRingMessage().isEmpty()) {
          ringMessage_ = other.ringMessage_;
          onChanged();
        }
        if (!other.getLastAppPackage().isEmpty()) {
          lastAppPackage_ = other.lastAppPackage_;
          onChanged();
        }
        // Without a field builder: if this list is empty, other's read-only list is adopted by
        // reference and ownership is cleared so later edits copy it. Otherwise the list is made
        // owned and other's elements are appended.
        if (appListBuilder_ == null) {
          if (!other.appList_.isEmpty()) {
            if (appList_.isEmpty()) {
              appList_ = other.appList_;
              bitField0_ = (bitField0_ & ~0x00080000);
            } else {
              ensureAppListIsMutable();
              appList_.addAll(other.appList_);
            }
            onChanged();
          }
        } else {
          // With a field builder: if the builder is empty, it is discarded and other's list
          // adopted; a new field builder is created only when the flag is set. Otherwise other's
          // messages are appended to the builder.
          if (!other.appList_.isEmpty()) {
            if (appListBuilder_.isEmpty()) {
              appListBuilder_.dispose();
              appListBuilder_ = null;
              appList_ = other.appList_;
              bitField0_ = (bitField0_ & ~0x00080000);
              appListBuilder_ = 
                StatusMessage.alwaysUseFieldBuilders ?
                   getAppListFieldBuilder() : null;
            } else {
              appListBuilder_.addAllMessages(other.appList_);
            }
          }
        }
        // Same adopt-or-append rule for urlList.
        if (urlListBuilder_ == null) {
          if (!other.urlList_.isEmpty()) {
            if (urlList_.isEmpty()) {
              urlList_ = other.urlList_;
              bitField0_ = (bitField0_ & ~0x00100000);
            } else {
              ensureUrlListIsMutable();
              urlList_.addAll(other.urlList_);
            }
            onChanged();
          }
        } else {
          if (!other.urlList_.isEmpty()) {
            if (urlListBuilder_.isEmpty()) {
              urlListBuilder_.dispose();
              urlListBuilder_ = null;
              urlList_ = other.urlList_;
              bitField0_ = (bitField0_ & ~0x00100000);
              urlListBuilder_ = 
                StatusMessage.alwaysUseFieldBuilders ?
                   getUrlListFieldBuilder() : null;
            } else {
              urlListBuilder_.addAllMessages(other.urlList_);
            }
          }
        }
        // Same adopt-or-append rule for posList.
        if (posListBuilder_ == null) {
          if (!other.posList_.isEmpty()) {
            if (posList_.isEmpty()) {
              posList_ = other.posList_;
              bitField0_ = (bitField0_ & ~0x00200000);
            } else {
              ensurePosListIsMutable();
              posList_.addAll(other.posList_);
            }
            onChanged();
          }
        } else {
          if (!other.posList_.isEmpty()) {
            if (posListBuilder_.isEmpty()) {
              posListBuilder_.dispose();
              posListBuilder_ = null;
              posList_ = other.posList_;
              bitField0_ = (bitField0_ & ~0x00200000);
              posListBuilder_ = 
                StatusMessage.alwaysUseFieldBuilders ?
                   getPosListFieldBuilder() : null;
            } else {
              posListBuilder_.addAllMessages(other.posList_);
            }
          }
        }
        // Always signals a change at the end of a merge.
        onChanged();
        return this;
      }

      /**
       * Always complete: there are no required fields at any level.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses and merges. If parsing fails, the fields and list elements read before the failure
       * are still merged, and then the exception propagates.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        StatusMessage parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Takes the partial message, whose lists were already sealed by the parsing
          // constructor's finally block.
          parsedMessage = (StatusMessage) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Ownership bits for the builder's lists: 0x00080000 for appList_, 0x00100000 for urlList_
       * and 0x00200000 for posList_. A set bit means the list is a private ArrayList that can be
       * changed in place; a clear bit means it must be copied first.
       */
      private int bitField0_;

      /**
       * Builder value for debugNo, default 0.
       */
      private int debugNo_ ;
      /**
       * <code>optional int32 debugNo = 102;</code>
       */
      public int getDebugNo() {
        return debugNo_;
      }
      /**
       * <code>optional int32 debugNo = 102;</code>
       */
      public Builder setDebugNo(int value) {
        
        // Stores any int; 0 serialises like a cleared field.
        debugNo_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 debugNo = 102;</code>
       */
      public Builder clearDebugNo() {
        
        debugNo_ = 0;
        onChanged();
        return this;
      }

      /**
       * Builder value for mon_flag, default 0.
       */
      private int monFlag_ ;
      /**
       * <code>optional int32 mon_flag = 1;</code>
       */
      public int getMonFlag() {
        return monFlag_;
      }
      /**
       * <code>optional int32 mon_flag = 1;</code>
       */
      public Builder setMonFlag(int value) {
        
        // Stores the flag value and notifies the parent.
        monFlag_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 mon_flag = 1;</code>
       */
      public Builder clearMonFlag() {
        
        monFlag_ = 0;
        onChanged();
        return this;
      }

      /**
       * Builder value for run_flag, default 0.
       */
      private int runFlag_ ;
      /**
       * <code>optional int32 run_flag = 2;</code>
       */
      public int getRunFlag() {
        return runFlag_;
      }
      /**
       * <code>optional int32 run_flag = 2;</code>
       */
      public Builder setRunFlag(int value) {
        
        // Stores run_flag and notifies the parent.
        runFlag_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 run_flag = 2;</code>
       */
      public Builder clearRunFlag() {
        
        runFlag_ = 0;
        onChanged();
        return this;
      }

      /**
       * Builder value for useTime, default 0.
       */
      private long useTime_ ;
      /**
       * <code>optional int64 useTime = 3;</code>
       */
      public long getUseTime() {
        return useTime_;
      }
      /**
       * <code>optional int64 useTime = 3;</code>
       */
      public Builder setUseTime(long value) {
        
        // Stores useTime; 0 is omitted on the wire.
        useTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 useTime = 3;</code>
       */
      public Builder clearUseTime() {
        
        useTime_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder value for appTime, default 0.
       */
      private long appTime_ ;
      /**
       * <code>optional int64 appTime = 4;</code>
       */
      public long getAppTime() {
        return appTime_;
      }
      /**
       * <code>optional int64 appTime = 4;</code>
       */
      public Builder setAppTime(long value) {
        
        // Stores appTime and signals the change.
        appTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 appTime = 4;</code>
       */
      public Builder clearAppTime() {
        
        appTime_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder value for appTime2, default 0.
       */
      private long appTime2_ ;
      /**
       * <code>optional int64 appTime2 = 105;</code>
       */
      public long getAppTime2() {
        return appTime2_;
      }
      /**
       * <code>optional int64 appTime2 = 105;</code>
       */
      public Builder setAppTime2(long value) {
        
        // Stores appTime2; its two-byte tag is added when serialised.
        appTime2_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 appTime2 = 105;</code>
       */
      public Builder clearAppTime2() {
        
        appTime2_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder value for urlTime2, default 0.
       */
      private long urlTime2_ ;
      /**
       * <code>optional int64 urlTime2 = 106;</code>
       */
      public long getUrlTime2() {
        return urlTime2_;
      }
      /**
       * <code>optional int64 urlTime2 = 106;</code>
       */
      public Builder setUrlTime2(long value) {
        
        // Stores urlTime2 and signals the change.
        urlTime2_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 urlTime2 = 106;</code>
       */
      public Builder clearUrlTime2() {
        
        urlTime2_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder value for val1, default 0.
       */
      private long val1_ ;
      /**
       * <code>optional int64 val1 = 107;</code>
       */
      public long getVal1() {
        return val1_;
      }
      /**
       * <code>optional int64 val1 = 107;</code>
       */
      public Builder setVal1(long value) {
        
        // Stores val1 and signals the change.
        val1_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 val1 = 107;</code>
       */
      public Builder clearVal1() {
        
        val1_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder value for val2, default 0.
       */
      private long val2_ ;
      /**
       * <code>optional int64 val2 = 108;</code>
       */
      public long getVal2() {
        return val2_;
      }
      /**
       * <code>optional int64 val2 = 108;</code>
       */
      public Builder setVal2(long value) {
        
        // Stores val2 and signals the change.
        val2_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 val2 = 108;</code>
       */
      public Builder clearVal2() {
        
        val2_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder value for val3, default 0.
       */
      private long val3_ ;
      /**
       * <code>optional int64 val3 = 109;</code>
       */
      public long getVal3() {
        return val3_;
      }
      /**
       * <code>optional int64 val3 = 109;</code>
       */
      public Builder setVal3(long value) {
        
        // Stores val3 and signals the change.
        val3_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 val3 = 109;</code>
       */
      public Builder clearVal3() {
        
        val3_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder value for val4, default 0.
       */
      private long val4_ ;
      /**
       * <code>optional int64 val4 = 110;</code>
       */
      public long getVal4() {
        return val4_;
      }
      /**
       * <code>optional int64 val4 = 110;</code>
       */
      public Builder setVal4(long value) {
        
        // Stores val4 and signals the change.
        val4_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 val4 = 110;</code>
       */
      public Builder clearVal4() {
        
        val4_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder value for ver, default 0.
       */
      private int ver_ ;
      /**
       * <code>optional int32 ver = 111;</code>
       */
      public int getVer() {
        return ver_;
      }
      /**
       * <code>optional int32 ver = 111;</code>
       */
      public Builder setVer(int value) {
        
        // Stores ver; a negative value costs ten varint bytes.
        ver_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 ver = 111;</code>
       */
      public Builder clearVer() {
        
        ver_ = 0;
        onChanged();
        return this;
      }

      /**
       * Builder value for reportTime, default 0.
       */
      private long reportTime_ ;
      /**
       * <code>optional int64 reportTime = 100;</code>
       */
      public long getReportTime() {
        return reportTime_;
      }
      /**
       * <code>optional int64 reportTime = 100;</code>
       */
      public Builder setReportTime(long value) {
        
        // Stores reportTime and signals the change.
        reportTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 reportTime = 100;</code>
       */
      public Builder clearReportTime() {
        
        reportTime_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder holder for debugPos in String-or-ByteString form.
       */
      private Object debugPos_ = "";
      /**
       * <code>optional string debugPos = 101;</code>
       */
      public String getDebugPos() {
        // Decodes held bytes once and caches the String.
        Object ref = debugPos_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          debugPos_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string debugPos = 101;</code>
       */
      public ByteString
          getDebugPosBytes() {
        // Encodes debugPos once and keeps the bytes.
        Object ref = debugPos_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          debugPos_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string debugPos = 101;</code>
       */
      public Builder setDebugPos(
          String value) {
        // Refuses null before touching the field.
        if (value == null) {
    throw new NullPointerException();
  }
  
        debugPos_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string debugPos = 101;</code>
       */
      public Builder clearDebugPos() {
        
        // Restores the empty-string default.
        debugPos_ = getDefaultInstance().getDebugPos();
        onChanged();
        return this;
      }
      /**
       * <code>optional string debugPos = 101;</code>
       */
      public Builder setDebugPosBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Throws IllegalArgumentException for invalid UTF-8.
  checkByteStringIsUtf8(value);
        
        debugPos_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder value for lockEndTime, default 0.
       */
      private long lockEndTime_ ;
      /**
       * <code>optional int64 lockEndTime = 5;</code>
       */
      public long getLockEndTime() {
        return lockEndTime_;
      }
      /**
       * <code>optional int64 lockEndTime = 5;</code>
       */
      public Builder setLockEndTime(long value) {
        
        // Stores lockEndTime and signals the change.
        lockEndTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 lockEndTime = 5;</code>
       */
      public Builder clearLockEndTime() {
        
        lockEndTime_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder value for ringEndTime, default 0.
       */
      private long ringEndTime_ ;
      /**
       * <code>optional int64 ringEndTime = 6;</code>
       */
      public long getRingEndTime() {
        return ringEndTime_;
      }
      /**
       * <code>optional int64 ringEndTime = 6;</code>
       */
      public Builder setRingEndTime(long value) {
        
        // Stores ringEndTime and signals the change.
        ringEndTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 ringEndTime = 6;</code>
       */
      public Builder clearRingEndTime() {
        
        ringEndTime_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder holder for lockMessage in String-or-ByteString form.
       */
      private Object lockMessage_ = "";
      /**
       * <code>optional string lockMessage = 7;</code>
       */
      public String getLockMessage() {
        // Decodes held bytes once and caches the String.
        Object ref = lockMessage_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          lockMessage_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string lockMessage = 7;</code>
       */
      public ByteString
          getLockMessageBytes() {
        // Encodes lockMessage and caches the bytes.
        Object ref = lockMessage_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          lockMessage_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string lockMessage = 7;</code>
       */
      public Builder setLockMessage(
          String value) {
        // Refuses null so the field stays castable.
        if (value == null) {
    throw new NullPointerException();
  }
  
        lockMessage_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string lockMessage = 7;</code>
       */
      public Builder clearLockMessage() {
        
        // Restores the empty-string default.
        lockMessage_ = getDefaultInstance().getLockMessage();
        onChanged();
        return this;
      }
      /**
       * <code>optional string lockMessage = 7;</code>
       */
      public Builder setLockMessageBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Only valid UTF-8 bytes are accepted.
  checkByteStringIsUtf8(value);
        
        lockMessage_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder holder for ringMessage.
       */
      private Object ringMessage_ = "";
      /**
       * <code>optional string ringMessage = 8;</code>
       */
      public String getRingMessage() {
        // Decodes and caches the String form.
        Object ref = ringMessage_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          ringMessage_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string ringMessage = 8;</code>
       */
      public ByteString
          getRingMessageBytes() {
        // Encodes and caches the bytes.
        Object ref = ringMessage_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          ringMessage_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string ringMessage = 8;</code>
       */
      public Builder setRingMessage(
          String value) {
        // Refuses null before any change.
        if (value == null) {
    throw new NullPointerException();
  }
  
        ringMessage_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string ringMessage = 8;</code>
       */
      public Builder clearRingMessage() {
        
        // Restores the empty-string default.
        ringMessage_ = getDefaultInstance().getRingMessage();
        onChanged();
        return this;
      }
      /**
       * <code>optional string ringMessage = 8;</code>
       */
      public Builder setRingMessageBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Throws IllegalArgumentException for invalid UTF-8.
  checkByteStringIsUtf8(value);
        
        ringMessage_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder holder for lastAppPackage.
       */
      private Object lastAppPackage_ = "";
      /**
       * <code>optional string lastAppPackage = 9;</code>
       */
      public String getLastAppPackage() {
        // Decodes held bytes once and caches the String.
        Object ref = lastAppPackage_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          lastAppPackage_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string lastAppPackage = 9;</code>
       */
      public ByteString
          getLastAppPackageBytes() {
        // Encodes and caches the bytes.
        Object ref = lastAppPackage_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          lastAppPackage_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string lastAppPackage = 9;</code>
       */
      public Builder setLastAppPackage(
          String value) {
        // Refuses null before any change.
        if (value == null) {
    throw new NullPointerException();
  }
  
        lastAppPackage_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string lastAppPackage = 9;</code>
       */
      public Builder clearLastAppPackage() {
        
        // Restores the empty-string default.
        lastAppPackage_ = getDefaultInstance().getLastAppPackage();
        onChanged();
        return this;
      }
      /**
       * <code>optional string lastAppPackage = 9;</code>
       */
      public Builder setLastAppPackageBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Throws IllegalArgumentException for invalid UTF-8.
  checkByteStringIsUtf8(value);
        
        lastAppPackage_ = value;
        onChanged();
        return this;
      }

      /**
       * Starts as the shared immutable empty list with its ownership bit clear. It becomes null
       * once getAppListFieldBuilder moves the elements into appListBuilder_.
       */
      private List<AppElement> appList_ =
        Collections.emptyList();
      /**
       * Copy-on-write step: if the list is not yet owned, its current elements are copied into a
       * new ArrayList and the bit is set. For example, after buildPartial shares a two-element
       * list, the next edit copies those two before changing anything.
       */
      private void ensureAppListIsMutable() {
        if (!((bitField0_ & 0x00080000) == 0x00080000)) {
          appList_ = new ArrayList<AppElement>(appList_);
          bitField0_ |= 0x00080000;
         }
      }

      /**
       * Null until first needed. Once created, it holds every element and appList_ is null, so
       * each method below branches on whether it exists.
       */
      private RepeatedFieldBuilder<
          AppElement, AppElement.Builder, AppElementOrBuilder> appListBuilder_;

      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public List<AppElement> getAppListList() {
        // Returns a read-only view rather than a copy, so later in-place edits to an owned list
        // show through it.
        if (appListBuilder_ == null) {
          return Collections.unmodifiableList(appList_);
        } else {
          return appListBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public int getAppListCount() {
        // Reads the count from whichever holder is active.
        if (appListBuilder_ == null) {
          return appList_.size();
        } else {
          return appListBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public AppElement getAppList(int index) {
        // An index out of range throws IndexOutOfBoundsException.
        if (appListBuilder_ == null) {
          return appList_.get(index);
        } else {
          return appListBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public Builder setAppList(
          int index, AppElement value) {
        // In the plain-list path, null is refused before the copy-on-write step, so a rejected
        // call leaves the list as it was.
        if (appListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureAppListIsMutable();
          appList_.set(index, value);
          onChanged();
        } else {
          appListBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public Builder setAppList(
          int index, AppElement.Builder builderForValue) {
        // Builds the element immediately, so later changes to builderForValue do not affect the
        // stored element.
        if (appListBuilder_ == null) {
          ensureAppListIsMutable();
          appList_.set(index, builderForValue.build());
          onChanged();
        } else {
          appListBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public Builder addAppList(AppElement value) {
        // Appends to the end after making sure the list is owned.
        if (appListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureAppListIsMutable();
          appList_.add(value);
          onChanged();
        } else {
          appListBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public Builder addAppList(
          int index, AppElement value) {
        // Valid indexes run from 0 to the current count inclusive, where the count means append;
        // anything else throws IndexOutOfBoundsException.
        if (appListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureAppListIsMutable();
          appList_.add(index, value);
          onChanged();
        } else {
          appListBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public Builder addAppList(
          AppElement.Builder builderForValue) {
        // Stores a built snapshot of the given builder at the end of the list.
        if (appListBuilder_ == null) {
          ensureAppListIsMutable();
          appList_.add(builderForValue.build());
          onChanged();
        } else {
          appListBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public Builder addAppList(
          int index, AppElement.Builder builderForValue) {
        // Inserts a built snapshot at the index, shifting later elements right.
        if (appListBuilder_ == null) {
          ensureAppListIsMutable();
          appList_.add(index, builderForValue.build());
          onChanged();
        } else {
          appListBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public Builder addAllAppList(
          Iterable<? extends AppElement> values) {
        // Makes the list owned, then appends the values in iteration order.
        if (appListBuilder_ == null) {
          ensureAppListIsMutable();
          AbstractMessageLite.Builder.addAll(
              values, appList_);
          onChanged();
        } else {
          appListBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public Builder clearAppList() {
        // Without a field builder, the list returns to the shared empty list and ownership is
        // cleared. With one, that builder is emptied in place.
        if (appListBuilder_ == null) {
          appList_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00080000);
          onChanged();
        } else {
          appListBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public Builder removeAppList(int index) {
        // Removes the element at the index, shifting later ones left; an index out of range throws
        // IndexOutOfBoundsException.
        if (appListBuilder_ == null) {
          ensureAppListIsMutable();
          appList_.remove(index);
          onChanged();
        } else {
          appListBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public AppElement.Builder getAppListBuilder(
          int index) {
        // Switches this list into field-builder mode if it is not already there, and returns a
        // live builder for one element. Edits to that builder show up in the next build.
        return getAppListFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public AppElementOrBuilder getAppListOrBuilder(
          int index) {
        // Returns a finished element, or a live element builder when one exists.
        if (appListBuilder_ == null) {
          return appList_.get(index);  } else {
          return appListBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public List<? extends AppElementOrBuilder> 
           getAppListOrBuilderList() {
        // In field-builder mode, returns its mixed view of messages and builders; otherwise
        // returns a read-only view of the plain list.
        if (appListBuilder_ != null) {
          return appListBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(appList_);
        }
      }
      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public AppElement.Builder addAppListBuilder() {
        // Appends a new element builder starting from defaults and returns it for in-place
        // editing; this forces field-builder mode.
        return getAppListFieldBuilder().addBuilder(
            AppElement.getDefaultInstance());
      }
      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public AppElement.Builder addAppListBuilder(
          int index) {
        // Same as above but inserted at the index, which must be between 0 and the count.
        return getAppListFieldBuilder().addBuilder(
            index, AppElement.getDefaultInstance());
      }
      /**
       * <code>repeated .AppElement appList = 50;</code>
       */
      public List<AppElement.Builder> 
           getAppListBuilderList() {
        // Returns live builders for every element, forcing field-builder mode.
        return getAppListFieldBuilder().getBuilderList();
      }
      /**
       * Creates the field builder on first use, handing it the current list, whether that list is
       * owned (and so may be changed in place), the parent link and the clean state. Afterwards
       * appList_ is set to null so only one holder remains.
       */
      private RepeatedFieldBuilder<
          AppElement, AppElement.Builder, AppElementOrBuilder> 
          getAppListFieldBuilder() {
        if (appListBuilder_ == null) {
          appListBuilder_ = new RepeatedFieldBuilder<
              AppElement, AppElement.Builder, AppElementOrBuilder>(
                  appList_,
                  ((bitField0_ & 0x00080000) == 0x00080000),
                  getParentForChildren(),
                  isClean());
          appList_ = null;
        }
        return appListBuilder_;
      }

      /**
       * Shared empty list at first; same copy-on-write rules as appList_, using bit 0x00100000.
       */
      private List<UrlElement> urlList_ =
        Collections.emptyList();
      /**
       * Copies the list into a private ArrayList unless it is already owned.
       */
      private void ensureUrlListIsMutable() {
        if (!((bitField0_ & 0x00100000) == 0x00100000)) {
          urlList_ = new ArrayList<UrlElement>(urlList_);
          bitField0_ |= 0x00100000;
         }
      }

      /**
       * Null until first needed; once set, it holds every urlList element.
       */
      private RepeatedFieldBuilder<
          UrlElement, UrlElement.Builder, UrlElementOrBuilder> urlListBuilder_;

      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public List<UrlElement> getUrlListList() {
        // Read-only view of the plain list, or the field builder's message list.
        if (urlListBuilder_ == null) {
          return Collections.unmodifiableList(urlList_);
        } else {
          return urlListBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public int getUrlListCount() {
        // Count from whichever holder is active.
        if (urlListBuilder_ == null) {
          return urlList_.size();
        } else {
          return urlListBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public UrlElement getUrlList(int index) {
        // An index out of range throws IndexOutOfBoundsException.
        if (urlListBuilder_ == null) {
          return urlList_.get(index);
        } else {
          return urlListBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public Builder setUrlList(
          int index, UrlElement value) {
        // Null is refused before the list is copied or changed.
        if (urlListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureUrlListIsMutable();
          urlList_.set(index, value);
          onChanged();
        } else {
          urlListBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public Builder setUrlList(
          int index, UrlElement.Builder builderForValue) {
        // Stores a built snapshot of builderForValue at the index.
        if (urlListBuilder_ == null) {
          ensureUrlListIsMutable();
          urlList_.set(index, builderForValue.build());
          onChanged();
        } else {
          urlListBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public Builder addUrlList(UrlElement value) {
        // Appends after making sure the list is owned.
        if (urlListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureUrlListIsMutable();
          urlList_.add(value);
          onChanged();
        } else {
          urlListBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public Builder addUrlList(
          int index, UrlElement value) {
        // Inserts at an index from 0 to the count.
        if (urlListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureUrlListIsMutable();
          urlList_.add(index, value);
          onChanged();
        } else {
          urlListBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public Builder addUrlList(
          UrlElement.Builder builderForValue) {
        // Appends a built snapshot of the given builder.
        if (urlListBuilder_ == null) {
          ensureUrlListIsMutable();
          urlList_.add(builderForValue.build());
          onChanged();
        } else {
          urlListBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public Builder addUrlList(
          int index, UrlElement.Builder builderForValue) {
        // Inserts a built snapshot at the index.
        if (urlListBuilder_ == null) {
          ensureUrlListIsMutable();
          urlList_.add(index, builderForValue.build());
          onChanged();
        } else {
          urlListBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public Builder addAllUrlList(
          Iterable<? extends UrlElement> values) {
        // Appends all values in iteration order after making the list owned.
        if (urlListBuilder_ == null) {
          ensureUrlListIsMutable();
          AbstractMessageLite.Builder.addAll(
              values, urlList_);
          onChanged();
        } else {
          urlListBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public Builder clearUrlList() {
        // Resets to the shared empty list, or empties the field builder.
        if (urlListBuilder_ == null) {
          urlList_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00100000);
          onChanged();
        } else {
          urlListBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public Builder removeUrlList(int index) {
        // Removes one element; later elements shift left.
        if (urlListBuilder_ == null) {
          ensureUrlListIsMutable();
          urlList_.remove(index);
          onChanged();
        } else {
          urlListBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public UrlElement.Builder getUrlListBuilder(
          int index) {
        // Forces field-builder mode and returns the live element builder.
        return getUrlListFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public UrlElementOrBuilder getUrlListOrBuilder(
          int index) {
        // Returns either a finished element or its live builder.
        if (urlListBuilder_ == null) {
          return urlList_.get(index);  } else {
          return urlListBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public List<? extends UrlElementOrBuilder> 
           getUrlListOrBuilderList() {
        // Mixed view in field-builder mode, otherwise a read-only view of the plain list.
        if (urlListBuilder_ != null) {
          return urlListBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(urlList_);
        }
      }
      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public UrlElement.Builder addUrlListBuilder() {
        // Appends a default-valued element builder for in-place editing.
        return getUrlListFieldBuilder().addBuilder(
            UrlElement.getDefaultInstance());
      }
      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public UrlElement.Builder addUrlListBuilder(
          int index) {
        // Inserts a default-valued element builder at the index.
        return getUrlListFieldBuilder().addBuilder(
            index, UrlElement.getDefaultInstance());
      }
      /**
       * <code>repeated .UrlElement urlList = 51;</code>
       */
      public List<UrlElement.Builder> 
           getUrlListBuilderList() {
        // Live builders for every url element.
        return getUrlListFieldBuilder().getBuilderList();
      }
      /**
       * Moves urlList_ into a new field builder on first use, passing its ownership bit, and then
       * sets urlList_ to null.
       */
      private RepeatedFieldBuilder<
          UrlElement, UrlElement.Builder, UrlElementOrBuilder> 
          getUrlListFieldBuilder() {
        if (urlListBuilder_ == null) {
          urlListBuilder_ = new RepeatedFieldBuilder<
              UrlElement, UrlElement.Builder, UrlElementOrBuilder>(
                  urlList_,
                  ((bitField0_ & 0x00100000) == 0x00100000),
                  getParentForChildren(),
                  isClean());
          urlList_ = null;
        }
        return urlListBuilder_;
      }

      /**
       * Shared empty list at first; same copy-on-write rules, using bit 0x00200000.
       */
      private List<TrailElement> posList_ =
        Collections.emptyList();
      /**
       * Copies posList_ into a private ArrayList unless it is already owned.
       */
      private void ensurePosListIsMutable() {
        if (!((bitField0_ & 0x00200000) == 0x00200000)) {
          posList_ = new ArrayList<TrailElement>(posList_);
          bitField0_ |= 0x00200000;
         }
      }

      /**
       * Null until first needed; once set, it holds every posList element.
       */
      private RepeatedFieldBuilder<
          TrailElement, TrailElement.Builder, TrailElementOrBuilder> posListBuilder_;

      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public List<TrailElement> getPosListList() {
        // Read-only view of the plain list, or the field builder's messages.
        if (posListBuilder_ == null) {
          return Collections.unmodifiableList(posList_);
        } else {
          return posListBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public int getPosListCount() {
        // Count from whichever holder is active.
        if (posListBuilder_ == null) {
          return posList_.size();
        } else {
          return posListBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public TrailElement getPosList(int index) {
        // An index out of range throws IndexOutOfBoundsException.
        if (posListBuilder_ == null) {
          return posList_.get(index);
        } else {
          return posListBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public Builder setPosList(
          int index, TrailElement value) {
        // Refuses null before copying or changing the list.
        if (posListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePosListIsMutable();
          posList_.set(index, value);
          onChanged();
        } else {
          posListBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public Builder setPosList(
          int index, TrailElement.Builder builderForValue) {
        // Stores a built snapshot of builderForValue at the index.
        if (posListBuilder_ == null) {
          ensurePosListIsMutable();
          posList_.set(index, builderForValue.build());
          onChanged();
        } else {
          posListBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public Builder addPosList(TrailElement value) {
        // Appends a TrailElement after making sure the list is owned.
        if (posListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePosListIsMutable();
          posList_.add(value);
          onChanged();
        } else {
          posListBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public Builder addPosList(
          int index, TrailElement value) {
        // Inserts at an index from 0 to the count.
        if (posListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePosListIsMutable();
          posList_.add(index, value);
          onChanged();
        } else {
          posListBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public Builder addPosList(
          TrailElement.Builder builderForValue) {
        // Appends a built snapshot of the given builder.
        if (posListBuilder_ == null) {
          ensurePosListIsMutable();
          posList_.add(builderForValue.build());
          onChanged();
        } else {
          posListBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public Builder addPosList(
          int index, TrailElement.Builder builderForValue) {
        // Inserts a built snapshot at the index.
        if (posListBuilder_ == null) {
          ensurePosListIsMutable();
          posList_.add(index, builderForValue.build());
          onChanged();
        } else {
          posListBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public Builder addAllPosList(
          Iterable<? extends TrailElement> values) {
        // Appends all values in iteration order.
        if (posListBuilder_ == null) {
          ensurePosListIsMutable();
          AbstractMessageLite.Builder.addAll(
              values, posList_);
          onChanged();
        } else {
          posListBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public Builder clearPosList() {
        // Resets to the shared empty list, or empties the field builder.
        if (posListBuilder_ == null) {
          posList_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00200000);
          onChanged();
        } else {
          posListBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public Builder removePosList(int index) {
        // Removes the element at the index, shifting later ones left.
        if (posListBuilder_ == null) {
          ensurePosListIsMutable();
          posList_.remove(index);
          onChanged();
        } else {
          posListBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public TrailElement.Builder getPosListBuilder(
          int index) {
        // Forces field-builder mode and returns the live builder at the index.
        return getPosListFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public TrailElementOrBuilder getPosListOrBuilder(
          int index) {
        // Returns a finished element or its live builder.
        if (posListBuilder_ == null) {
          return posList_.get(index);  } else {
          return posListBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public List<? extends TrailElementOrBuilder> 
           getPosListOrBuilderList() {
        // Mixed view in field-builder mode, otherwise a read-only view of the plain list.
        if (posListBuilder_ != null) {
          return posListBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(posList_);
        }
      }
      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public TrailElement.Builder addPosListBuilder() {
        // Appends a default-valued TrailElement builder for in-place editing.
        return getPosListFieldBuilder().addBuilder(
            TrailElement.getDefaultInstance());
      }
      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public TrailElement.Builder addPosListBuilder(
          int index) {
        // Inserts a default-valued builder at the index.
        return getPosListFieldBuilder().addBuilder(
            index, TrailElement.getDefaultInstance());
      }
      /**
       * <code>repeated .TrailElement posList = 52;</code>
       */
      public List<TrailElement.Builder> 
           getPosListBuilderList() {
        // Live builders for every position element.
        return getPosListFieldBuilder().getBuilderList();
      }
      /**
       * On first use, hands posList_ and its ownership state to a new field builder, then sets
       * posList_ to null.
       */
      private RepeatedFieldBuilder<
          TrailElement, TrailElement.Builder, TrailElementOrBuilder> 
          getPosListFieldBuilder() {
        if (posListBuilder_ == null) {
          posListBuilder_ = new RepeatedFieldBuilder<
              TrailElement, TrailElement.Builder, TrailElementOrBuilder>(
                  posList_,
                  ((bitField0_ & 0x00200000) == 0x00200000),
                  getParentForChildren(),
                  isClean());
          posList_ = null;
        }
        return posListBuilder_;
      }
      /**
       * Ignores the supplied set; unknown fields are never held.
       */
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

      /**
       * Drops unknown fields that arrive through a reflective merge.
       */
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }


      // @@protoc_insertion_point(builder_scope:StatusMessage)
    }

    // @@protoc_insertion_point(class_scope:StatusMessage)
    private static final StatusMessage DEFAULT_INSTANCE;
    static {
      // All-defaults instance, with three empty lists, created once when the class initializes.
      DEFAULT_INSTANCE = new StatusMessage();
    }

    /**
     * Shared instance that merges and newBuilder compare against.
     */
    public static StatusMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Shared stateless parser used by every static parse method.
     */
    private static final Parser<StatusMessage>
        PARSER = new AbstractParser<StatusMessage>() {
      public StatusMessage parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        try {
          // Decoding, including every nested element, happens in the parsing constructor.
          return new StatusMessage(input, extensionRegistry);
        } catch (RuntimeException e) {
          // Rethrows the wrapped checked exception with its partial message.
          if (e.getCause() instanceof InvalidProtocolBufferException) {
            throw (InvalidProtocolBufferException) e.getCause();
          }
          // Other runtime failures propagate unchanged.
          throw e;
        }
      }
    };

    /**
     * Public access to the shared parser.
     */
    public static Parser<StatusMessage> parser() {
      return PARSER;
    }

    /**
     * Same parser, reached through an instance.
     */
    @Override
    public Parser<StatusMessage> getParserForType() {
      return PARSER;
    }

    /**
     * Returns the shared default instance.
     */
    public StatusMessage getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Descriptor and accessor-table pairs for the four types, each assigned exactly once in the
   * static block below and read by the nested classes' getDescriptor and
   * internalGetFieldAccessorTable.
   */
  private static final Descriptors.Descriptor
    internal_static_AppElement_descriptor;
  private static final 
    GeneratedMessage.FieldAccessorTable internal_static_AppElement_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_UrlElement_descriptor;
  private static final 
    GeneratedMessage.FieldAccessorTable internal_static_UrlElement_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_TrailElement_descriptor;
  private static final 
    GeneratedMessage.FieldAccessorTable internal_static_TrailElement_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_StatusMessage_descriptor;
  private static final 
    GeneratedMessage.FieldAccessorTable internal_static_StatusMessage_fieldAccessorTable;

  /**
   * Returns the file descriptor, which is null until the static block's assigner callback has run.
   */
  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
  /**
   * Not final because it is assigned inside the assigner callback rather than directly in the
   * initializer.
   */
  private static Descriptors.FileDescriptor descriptor;
  static {
    // Serialized file descriptor split into string pieces. internalBuildGeneratedFileFrom joins
    // and parses them, so the pieces must stay in this order and unchanged.
    String[] descriptorData = {
      "\n\014xlbmsg.proto\"\233\001\n\nAppElement\022\023\n\013packag" +
      "eName\030\001 \001(\t\022\017\n\007appName\030\002 \001(\t\022\021\n\tbeginTi" +
      "me\030\003 \001(\003\022\017\n\007useTime\030\004 \001(\003\022\r\n\005times\030\005 \001(" +
      "\005\022\n\n\002op\030\006 \001(\005\022\023\n\013versionName\030\007 \001(\t\022\023\n\013v" +
      "ersionCode\030\010 \001(\t\"g\n\nUrlElement\022\013\n\003url\030\001" +
      " \001(\t\022\r\n\005title\030\002 \001(\t\022\021\n\tbeginTime\030\003 \001(\003\022\017" +
      "\n\007useTime\030\004 \001(\003\022\r\n\005times\030\005 \001(\005\022\n\n\002op\030\006 \001" +
      "(\005\"d\n\014TrailElement\022\014\n\004time\030\001 \001(\003\022\014\n\004stay" +
      "\030\002 \001(\003\022\t\n\001x\030\003 \001(\001\022\t\n\001y\030\004 \001(\001\022\t\n\001h\030\005 \001(\001\022\n" +
      "\n\002no\030\006 \001(\005\022\013\n\003pos\030\007 \001(\t\"\275\003\n\rStatusMessa",
      "ge\022\017\n\007debugNo\030f \001(\005\022\020\n\010mon_flag\030\001 \001(\005\022\020\n" +
      "\010run_flag\030\002 \001(\005\022\017\n\007useTime\030\003 \001(\003\022\017\n\007appT" +
      "ime\030\004 \001(\003\022\020\n\010appTime2\030i \001(\003\022\020\n\010urlTime2\030" +
      "j \001(\003\022\014\n\004val1\030k \001(\003\022\014\n\004val2\030l \001(\003\022\014\n\004val" +
      "3\030m \001(\003\022\014\n\004val4\030n \001(\003\022\013\n\003ver\030o \001(\005\022\022\n\nre" +
      "portTime\030d \001(\003\022\020\n\010debugPos\030e \001(\t\022\023\n\013lock" +
      "EndTime\030\005 \001(\003\022\023\n\013ringEndTime\030\006 \001(\003\022\023\n\013lo" +
      "ckMessage\030\007 \001(\t\022\023\n\013ringMessage\030\010 \001(\t\022\026\n\016" +
      "lastAppPackage\030\t \001(\t\022\034\n\007appList\0302 \003(\0132\013.",
      "AppElement\022\034\n\007urlList\0303 \003(\0132\013.UrlElement" +
      "\022\036\n\007posList\0304 \003(\0132\r.TrailElementB\035\n\017com." +
      "xlb.messageB\nxlbmessageb\006proto3"
    };
    // Callback that receives the built root descriptor and stores it in the static field.
    // Returning null means no extension registry needs filling.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Builds the file descriptor with an empty dependency array. This must finish before the
    // lookups below, which call getDescriptor.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Message types are fetched by index in declaration order: 0 is AppElement, 1 UrlElement, 2
    // TrailElement and 3 StatusMessage. Reordering the message types would break these indexes.
    internal_static_AppElement_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Each camel-case name maps to that field's getX and setX methods on the message and its
    // Builder; for example, PackageName maps to getPackageName. The names follow the descriptor's
    // field order.
    internal_static_AppElement_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(internal_static_AppElement_descriptor,
        new String[] { "PackageName", "AppName", "BeginTime", "UseTime", "Times", "Op", "VersionName", "VersionCode", });
    // Second message type, UrlElement.
    internal_static_UrlElement_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Accessor names for UrlElement's six fields, in descriptor order.
    internal_static_UrlElement_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(internal_static_UrlElement_descriptor,
        new String[] { "Url", "Title", "BeginTime", "UseTime", "Times", "Op", });
    // Third message type, TrailElement.
    internal_static_TrailElement_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Accessor names for TrailElement's seven fields; single letters such as X map to getX.
    internal_static_TrailElement_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(internal_static_TrailElement_descriptor,
        new String[] { "Time", "Stay", "X", "Y", "H", "No", "Pos", });
    // Fourth message type, StatusMessage.
    internal_static_StatusMessage_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // The names follow declaration order, starting with DebugNo and ending with the three lists,
    // not field-number order. MonFlag maps to the mon_flag field's getMonFlag accessor.
    internal_static_StatusMessage_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(internal_static_StatusMessage_descriptor,
        new String[] { "DebugNo", "MonFlag", "RunFlag", "UseTime", "AppTime", "AppTime2", "UrlTime2", "Val1", "Val2", "Val3", "Val4", "Ver", "ReportTime", "DebugPos", "LockEndTime", "RingEndTime", "LockMessage", "RingMessage", "LastAppPackage", "AppList", "UrlList", "PosList", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
